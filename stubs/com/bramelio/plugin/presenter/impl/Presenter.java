/* Stand-in for the Bramelio pay plug-in's Presenter (vendor plug-in not to be had here): receives model results. */
package com.bramelio.plugin.presenter.impl;

import com.bramelio.plugin.core.task.dto.TaskMessage;

public interface Presenter {
    void modelCallBack(TaskMessage taskMessage);
}
