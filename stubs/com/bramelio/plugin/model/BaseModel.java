/* Stand-in for the Bramelio pay plug-in's BaseModel (vendor plug-in not to be had here): a model that reports task results to its presenter. */
package com.bramelio.plugin.model;

import com.bramelio.plugin.core.task.dto.TaskMessage;
import com.bramelio.plugin.presenter.impl.Presenter;
import com.bramelio.plugin.view.BramelioLoading;

public abstract class BaseModel {
    protected Presenter visitor;

    public BaseModel(Presenter presenter, BramelioLoading loading) {
        this.visitor = presenter;
    }

    public abstract void taskCallBack(TaskMessage taskMessage);
}
