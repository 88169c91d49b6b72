/* Stand-in for the Bramelio pay plug-in's ProgressIndicator (vendor plug-in not to be had here). */
package com.bramelio.plugin.view.widget;

public interface ProgressIndicator {
    void setMax(int max);

    void setProgress(int progress);
}
