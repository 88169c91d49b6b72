/* Stand-in for the Bramelio pay plug-in's BramelioLoading (vendor plug-in not to be had here): a type only. */
package com.bramelio.plugin.view;

public class BramelioLoading {
}
