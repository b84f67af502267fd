package com.lc.ibps.api.base.constants;

/**
 * Stand-in: the error states of the common service's answers (code and text).
 */
public enum StateEnum {
	ERROR_CAT_AREA(6010001, "区域操作失败"),
	ERROR_CAT_CATEGORY(6010002, "分类标识操作失败"),
	ERROR_CAT_DICTIONARY(6010003, "数据字典操作失败"),
	ERROR_CAT_TYPE(6010004, "分类操作失败"),
	ERROR_COMMON_SCRIPT(6020001, "常用脚本操作失败"),
	ERROR_CONDITION_SCRIPT(6020002, "条件脚本操作失败"),
	ERROR_SCRIPT_INFO(6020003, "脚本信息操作失败"),
	ERROR_MAIL_CONFIG(6030001, "外部邮件用户设置操作失败"),
	ERROR_OUT_MAIL(6030002, "外部邮件操作失败"),
	ERROR_NEWS(6040001, "公告操作失败"),
	ERROR_SERVICE(6050001, "服务操作失败"),
	ERROR_POSTPOSITION_EVENT(6050002, "服务后置事件操作失败"),
	ERROR_ROLE(6060001, "角色操作失败"),
	ERROR_SYSTEM_APPRES(6060002, "移动端资源操作失败"),
	ERROR_SYSTEM_AUTH(6060003, "授权操作失败"),
	ERROR_SYSTEM_DESKTOP(6060004, "桌面操作失败"),
	ERROR_SYSTEM_RESOURCES(6060005, "资源操作失败"),
	ERROR_SYSTEM_RIGHTSCONFIG(6060006, "权限配置操作失败"),
	ERROR_SYSTEM_RIGHTSDEF(6060007, "权限定义操作失败"),
	ERROR_SYSTEM_SECURITY(6060008, "用户密码安全设置操作失败"),
	ERROR_SYSTEM_SUBSYSTEM(6060009, "子系统操作失败");

	private final int code;
	private final String text;

	StateEnum(int code, String text) {
		this.code = code;
		this.text = text;
	}

	public int getCode() {
		return code;
	}

	public String getText() {
		return text;
	}
}
