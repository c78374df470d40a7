package com.chinaums.qmf3g.model;

/**
 * identifyState and isQuestionExist are static, so they are shared by all instances and persist
 * across users until reset.
 */
public class LoginUserInfo {
	/**审核状态*/
	public static String identifyState = "";
	/**是否有密保问题*/
	public static String isQuestionExist = "";
	
	/**
	 * These two fields have no default and start null. Every other instance field starts as "", so
	 * it reads non-null unless assigned null.
	 */
	public String isRiskUser;
	public String strongPwdFlag;

	public String usrsysid = "";//用户系统ID
	public String email = "";//邮箱
	public String mobile = "";//手机号
	public String loginName = "";//用户登陆名
	public String nameLoginStat = "";//用户名登陆状态
	public String mobileLoginStat = "";//手机号登陆状态
	public String emailLoginStat = "";//邮箱登陆状态
	/**
	 * 手机验证状态、邮箱验证状态
	 */
	public String mobileValidStat = "", emailValidStat = "";

	public String accountNo = "";//用户账号
	public String accountStat = "";//账号状态
	public String gender = "";//性别
	public String stateCode = "";//国家编码
	public String state = "";//国家
	public String provinceCode = "";//省份编码
	public String province = "";//省
	public String cityCode = "";//城市编码
	public String city = "";//城市
	public String districtCode = "";//区县编码
	public String district = "";//区县
	public String instNo = "";//机构号
	public String departNo = "";//部门号
	public String regIp = "";//注册IP
	public String nickname = "";//昵称
	public String userType = "";//用户类型
	public String userStat = "";//用户状态
	public String identityValidStat = "";//用户证件有效状态
	public String userSource = "";//用户来源
	public String failCount = "";//失败总次数
	public String lstSuccTime = "";//上次成功登陆时间
	public String lstFailTime = "";//上次失败登陆时间
	public String lstSuccIp = "";//上次成功登陆IP
	public String lstFailIp = "";//上次失败登陆IP
	public String loginGreeting = "";//登陆问候
	public String zip = "";//邮编
	public String address = "";//用户地址
	public String bornDate = "";//生日
	public String regTime = "";//注册时间
	public String activeTime = "";//激活时间
	public String name = "";//用户姓名
	public String certType = "";//证件类型
	public String certNo = "";//证件号
	public String realName = "";//用户真实姓名
	public String dcType = "";//卡类型
	public String bankId = "";//银行编码
	public String bankName = "";//银行名称
	public String cardNo = "";//银行卡号
	public String prop1 = "";
	public String prop2 = "";
	public String prop3 = "";
	public String prop4 = "";
	public String addUser = "";//增加用户
	public String addTime = "";//增加时间
	public String modifyUser = "";//修改用户
	public String modifyTime = "";//修改时间
	public String pinFlag = "";//是否设置支付密码

}
