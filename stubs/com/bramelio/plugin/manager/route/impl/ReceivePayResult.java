/* Stand-in for the Bramelio pay plug-in's ReceivePayResult (vendor plug-in not to be had here). */
package com.bramelio.plugin.manager.route.impl;

import com.bramelio.plugin.manager.route.dto.ResponseParams;

public interface ReceivePayResult {
    void onBramelioTransResult(ResponseParams response);
}
