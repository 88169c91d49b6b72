/* Stand-in for the Bramelio pay plug-in's ResponseParams (vendor plug-in not to be had here): a pay result. */
package com.bramelio.plugin.manager.route.dto;

public class ResponseParams {
    /** "00" paid, "01" failed, "02" cancelled, "03" unknown. */
    public String respCode;
    public String errorCode;
    public String respMsg;
}
