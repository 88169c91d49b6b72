/*
 * Mutable holder for one role report: role id, level, name, realm id and realm name. All are
 * strings and all are null until set.
 */
package com.meltavio.sdk.library.roleinfo;

public class RoleInfoData {
	
	private String roleId;
	/**
	 * The level is text, and submitRoleInfoFields turns its long level into a string by
	 * concatenation.
	 */
	private String roleLevel;
	private String roleName;
	private String realmId;
	private String realmName;
	
	public String getRoleId() {
		return roleId;
	}
	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}
	public String getRoleLevel() {
		return roleLevel;
	}
	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}
	public String getRoleName() {
		return roleName;
	}
	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}
	public String getRealmId() {
		return realmId;
	}
	public void setRealmId(String realmId) {
		this.realmId = realmId;
	}
	public String getRealmName() {
		return realmName;
	}
	public void setRealmName(String realmName) {
		this.realmName = realmName;
	}

}
