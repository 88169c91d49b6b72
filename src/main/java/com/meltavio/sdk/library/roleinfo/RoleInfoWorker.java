/*
 * Singleton that posts a player's role details to the role-info collect endpoint. The two
 * convenience methods build a RoleInfoData, one from separate arguments and one from a map, and
 * then call submitRoleInfo. submitRoleInfo adds app id, token and ext from SdkUtils and sends the
 * request with a RoleInfoHandler on the main looper. setContext must be called before any submit,
 * because every SdkUtils lookup uses that context. Each method logs and swallows its exceptions.
 */
package com.meltavio.sdk.library.roleinfo;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.meltavio.mutisdk.library.game.SdkUrls;
import com.meltavio.mutisdk.library.utils.MultiLogUtil;
import com.meltavio.sdk.library.asynchttp.RequestParams;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;
import com.meltavio.sdk.library.utils.LogUtil2;
import com.meltavio.sdk.library.utils.SdkUtils;

import java.util.HashMap;

public class RoleInfoWorker {

	// 静态实例
	static private volatile RoleInfoWorker instance = null;

	private Context context;

	private RoleInfoWorker() {
	}

	// 单例模式
	static public RoleInfoWorker getInstance() {
		// Double-checked locking: the volatile field makes the instance built inside the lock
		// visible to every thread that later reads it.
		if (null == instance) {
			synchronized (RoleInfoWorker.class) {
				if (null == instance)
					instance = new RoleInfoWorker();
			}
		}
		return instance;
	}

	public RoleInfoWorker setContext(Context context) {
		this.context = context;
		// Returns the singleton so calls can be chained, as in
		// getInstance().setContext(ctx).submitRoleInfo(data).
		return instance;
	}

	public void submitRoleInfo(RoleInfoData roleInfo) {
		LogUtil2.log("RoleInfoWorker", ">>>>>>>>>>>>>>");
		try {
			RequestParams params = new RequestParams();
			params.put("appId", SdkUtils.getAppId(context));
			params.put("token", SdkUtils.getToken(context)); // 用户登录Token
			// noLogin is "1" when the token is null or empty and "0" otherwise. The token itself
			// is still sent in both cases.
			params.put("noLogin", TextUtils.isEmpty(SdkUtils.getToken(context)) ? "1" : "0");
			params.put("roleId", roleInfo.getRoleId());
			params.put("roleLevel", roleInfo.getRoleLevel());
			params.put("roleName", roleInfo.getRoleName());
			params.put("realmId", roleInfo.getRealmId());
			params.put("realmName", roleInfo.getRealmName());
			params.put("ext", SdkUtils.getExt(context));

			// The handler is bound to the main looper, so its result logging runs on the main
			// thread.
			AppUtil_OuterAccess.doAppHttpClientPost(SdkUrls.BASE_URL + "/api/collect/roleInfo", params,
					new RoleInfoHandler(this,Looper.getMainLooper()));

		} catch (Exception e) {
			e.printStackTrace();
			LogUtil2.log("RoleInfoWorker", e.getMessage());
		}
	}

	/**
	 * 上报玩家游戏角色信息
	 * 
	 * @param roleId
	 *            ：角色id roleLevel ：角色级别 realmId：大区id realmName：大区名字
	 *            roleName：角色名字
	 */
	public void submitRoleInfoFields(String roleId, String roleName, long roleLevel, long addTime, String realmId,
			String realmName) {
		MultiLogUtil.i("RoleInfoWorker", "-------submitRoleInfo2---------");
		try {
			RoleInfoData roleInfoData = new RoleInfoData();
			roleInfoData.setRoleId(roleId);
			roleInfoData.setRoleName(roleName);
			// The level becomes its decimal string, for example 42 becomes "42".
			roleInfoData.setRoleLevel(roleLevel + "");
			roleInfoData.setRealmId(realmId);
			roleInfoData.setRealmName(realmName);
			submitRoleInfo(roleInfoData);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil2.log("RoleInfoWorker", e.getMessage());
		}
	}

	/**
	 * 上报玩家游戏角色信息
	 * 
	 * @param infoMap
	 *            roleid、rolename、rolelevel、zoneid、zonename 值 <br/>
	 */
	public void submitRoleInfoMap(HashMap infoMap) {
		MultiLogUtil.i("RoleInfoWorker", "-------submitRoleInfo---------");
		try {
			RoleInfoData roleInfoData = new RoleInfoData();
			// Keys are lowercase, and the zone keys fill the realm fields. A missing key becomes
			// the text "null" through concatenation, not a null field.
			roleInfoData.setRoleId(infoMap.get("roleid") + "");
			roleInfoData.setRoleName(infoMap.get("rolename") + "");
			roleInfoData.setRoleLevel(infoMap.get("rolelevel") + "");
			roleInfoData.setRealmId(infoMap.get("zoneid") + "");
			roleInfoData.setRealmName(infoMap.get("zonename") + "");
			submitRoleInfo(roleInfoData);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil2.log("RoleInfoWorker", e.getMessage());
		}
	}
}
