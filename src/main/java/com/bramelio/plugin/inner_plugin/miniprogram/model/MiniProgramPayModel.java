/*
 * Holds the data logic for mini-program payment: parsePayParams turns a JSON text into a map of
 * the four fields the payment needs, and buildQueryString flattens such a map into one text.
 * taskCallBack passes task results on to the inherited visitor, if one is set.
 */
package com.bramelio.plugin.inner_plugin.miniprogram.model;

import com.bramelio.plugin.core.task.dto.TaskMessage;
import com.bramelio.plugin.model.BaseModel;
import com.bramelio.plugin.presenter.impl.Presenter;
import com.bramelio.plugin.view.BramelioLoading;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装微信小程序支付业务数据
 */
public final class MiniProgramPayModel extends BaseModel {
    public MiniProgramPayModel(Presenter presenter,
                               BramelioLoading bramelioLoading) {
        super(presenter, bramelioLoading);
    }

    /**
     * 解析JSON文本，获取小程序支付所需的字段
     *
     * @param jsonObjectStr JSON文本
     * @return 小程序支付所需的字段，解析失败时返回null
     */
    public static HashMap parsePayParams(String jsonObjectStr) {
        JSONObject jsonObject = null;
        // getString throws JSONException when any of the four keys is absent, and the catch turns
        // that into null. Callers therefore get either all four fields or nothing, and extra keys
        // in the JSON are ignored.
        try {
            jsonObject = new JSONObject(jsonObjectStr);
            HashMap<String, String> params = new HashMap<>(jsonObject.length());
            params.put("wxAppId", jsonObject.getString("wxAppId"));
            params.put("prepayId", jsonObject.getString("prepayId"));
            params.put("sign", jsonObject.getString("sign"));
            params.put("miniOriginalId", jsonObject.getString("miniOriginalId"));
            return params;
        } catch (JSONException e) {
            return null;
        }
    }


    /**
     * 将map参数拼接成字符串
     *
     * @param params map类型参数
     * @return 参数拼接后的字符串
     */
    public static String buildQueryString(HashMap params) {
        StringBuilder stringBuilder = new StringBuilder();
        // Pairs come out in HashMap iteration order, not insertion order. For example, {a=1, b=2}
        // can build "a=1&b=2&" or "b=2&a=1&".
        for (Object entryObj : params.entrySet()) {
            Map.Entry entry = (Map.Entry) entryObj;
            stringBuilder.append((String) entry.getKey());
            stringBuilder.append("=");
            stringBuilder.append((String) entry.getValue());
            stringBuilder.append("&");
        }
        // Cuts the trailing '&' that the loop always leaves. The map needs at least one entry,
        // because an empty one makes this substring(0, -1) call throw.
        return stringBuilder.substring(0, stringBuilder.length() - 1);
    }

    /**
     * task回调
     *
     * @param taskMessage task消息
     */
    @Override
    public final void taskCallBack(TaskMessage taskMessage) {
        if (visitor != null) {
            visitor.modelCallBack(taskMessage);
        }
    }
}
