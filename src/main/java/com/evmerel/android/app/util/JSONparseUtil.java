/*
 * Turns JSON response strings from the server and from social login providers into strings,
 * numbers and bean objects for the app. The methods are independent static helpers; the only
 * stored state any of them touches is the avatar link that UpLoadImageMessage writes into
 * SharedUserInfoManager. The org.json parsers catch their parse exceptions, so callers get back a
 * default string, 0, an empty or partly filled object, or null, depending on the method. The
 * Gson-based methods catch nothing, so malformed input throws out to the caller.
 */
package com.evmerel.android.app.util;

import com.evmerel.android.api.bean.ArticleInfo;
import com.evmerel.android.api.bean.Experience;
import com.evmerel.android.api.bean.PersonValue;
import com.evmerel.android.api.bean.QQUserInfo;
import com.evmerel.android.api.bean.SinaWeiboUserInfo;
import com.evmerel.android.api.bean.SpecialsData;
import com.evmerel.android.api.bean.TencentWeiboUserInfo;
import com.evmerel.android.api.bean.basis.Author;
import com.evmerel.android.api.bean.basis.BVProduct;
import com.evmerel.android.api.bean.basis.CheckUpdateInfo;
import com.evmerel.android.api.bean.basis.CommentAuthor;
import com.evmerel.android.api.bean.basis.Gallley;
import com.evmerel.android.api.bean.basis.ImageData;
import com.evmerel.android.api.bean.basis.MyProfile;
import com.evmerel.android.api.bean.basis.SysUpdate;
import com.evmerel.android.api.bean.basis.UserMessage;
import com.evmerel.android.app.BVApplication;
import com.evmerel.android.app.weight.WechatPersonUnifo;
import com.evmerel.android.app.wxapi.WeChatAccess_Token;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONparseUtil {

	/**
	 * 获取错误信息
	 * 
	 * @param jsonString
	 * @return
	 */
	public static String getErrorMessage(String jsonString) {
		// This default is kept when parsing fails. A missing or empty errors array leads to an
		// exception inside the try, which is caught, so this text is returned.
		String rtn = "网络不给力";
		try {
			JSONObject obj_rtn = new JSONObject(jsonString);
			JSONArray errors = obj_rtn.optJSONArray("errors");
			if(errors.length() >=0){
				// Only the first error's msg is used; any later entries are ignored.
				JSONObject item = errors.optJSONObject(0);
				rtn = item.optString("msg");
			}
		} catch (Exception e) {

		}
		return rtn;
	}
	
	/**
	 * The avatar link is saved to shared user info before the message is returned, so any response
	 * that parses with a non-empty link updates the stored avatar.
	 */
	public static String UpLoadImageMessage(String jsonString) {
		String rtn;
		try {
			JSONObject obj_rtn = new JSONObject(jsonString);
			if(obj_rtn!=null){
				rtn = obj_rtn.optString("msg");
				String link = obj_rtn.optString("link");
				SharedUserInfoManager mSharedManager = SharedUserInfoManager
						.getInstance(BVApplication.getInstance());
				if (link.length() > 0) {
					mSharedManager.setUserAvatar(link);
				}
			} else {
				rtn = jsonString;
			}
		} catch (Exception e) {
			// Any exception, such as malformed JSON, yields this fixed failure text instead of the
			// server's msg.
			rtn = "更新失败";
		}
		return rtn;
	}

	/**
	 * 获取字段信息
	 * 
	 * @param jsonString
	 * @return
	 */
	public static String getSucessMessage(String jsonString) {
		String rtn = "未知原因";
		try {
			JSONObject obj_rtn = new JSONObject(jsonString);
			// getString throws when result is absent, which leaves the default text in place.
			rtn = obj_rtn.getString("result");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rtn;
	}

	/**
	 * 获取字段信息
	 * 
	 * @param jsonString
	 * @return
	 */
	public static String getRegisterUserID(String jsonString) {
		String member_id = "未知原因";
		try {
			JSONObject obj_rtn = new JSONObject(jsonString);
			String status = obj_rtn.optString("status");
			// member_id is read only when status is exactly the string "0". Any other status, or a
			// missing member_id, returns the default text.
			if (status.equals("0")) {
				member_id = obj_rtn.getString("member_id");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return member_id;
	}

	/**
	 * 获取notifaction count
	 * 
	 * @param jsonString
	 * @return
	 */
	public static int getNotifaCount(String jsonString) {
		int num = 0;
		try {
			JSONObject obj_rtn = new JSONObject(jsonString);
			// 0 is returned both for a real count of zero and for a missing or malformed count.
			num = obj_rtn.getInt("count");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return num;
	}

	/**
	 * 获取sp信息
	 * 
	 * @param jsonString
	 * @return
	 */
	public static SpecialsData getSpecialsInfo(String jsonString) {
		Type tp = new TypeToken<SpecialsData>() {
		}.getType();
		Gson gs = new Gson();
		// Gson maps JSON keys by name onto SpecialsData fields. A null input returns null, and
		// malformed JSON throws an unchecked exception to the caller; the other Gson-based methods
		// here behave the same way.
		SpecialsData spdate = gs.fromJson(jsonString, tp);
		return spdate;
	}

	/**
	 * 获取userMessage
	 * 
	 * @param jsonString
	 * @return
	 */
	public static UserMessage insertMsgToShared(String jsonString) {
		Type tp = new TypeToken<UserMessage>() {
		}.getType();
		Gson gs = new Gson();
		UserMessage user = gs.fromJson(jsonString, tp);
		return user;
	}

	/**
	 * 获取产品信息
	 * 
	 * @param jsonString
	 * @return
	 */
	public static BVProduct getOneProduct(String jsonString) {
		Type tp = new TypeToken<BVProduct>() {
		}.getType();
		Gson gs = new Gson();
		BVProduct spdate = gs.fromJson(jsonString, tp);

		return spdate;
	}

	/**
	 * 获取user_guid
	 * 
	 * @param jsonString
	 * @return
	 */
	public static int getQQuser_guid(String jsonString) {
		int user_guid = 0;
		try {
			JSONObject obj_rtn = new JSONObject(jsonString);
			// 0 is returned when user_guid is missing or not numeric.
			user_guid = obj_rtn.getInt("user_guid");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return user_guid;
	}

	/**
	 * 记录腾讯的QQUserInfo
	 * 
	 * @param jsonString
	 * @return
	 */
	public static QQUserInfo getQQUserInfo(String jsonString) {
		Type tp = new TypeToken<QQUserInfo>() {
		}.getType();
		Gson gs = new Gson();
		QQUserInfo spdate = gs.fromJson(jsonString, tp);
		return spdate;
	}

	/**
	 * 获取自己的Profile
	 * 
	 * @return
	 */
	public static MyProfile parseMyProfile(String retJson) {
		MyProfile profile = new MyProfile();
		try {
			if (retJson != null) {
				JSONObject jsonObject = new JSONObject(retJson);
				// A missing items array throws here and is caught, so a blank profile is returned.
				JSONArray noticeArray = jsonObject.getJSONArray("items");
				int length = noticeArray.length();
				// Entries are collected first and applied in a second pass. If an entry fails to
				// parse, the exception comes before any profile field is set, so the profile comes
				// back blank rather than half filled.
				List<PersonValue> listprofile = new ArrayList<PersonValue>();
				for (int i = 0; i < length; i++) {
					PersonValue person = new PersonValue();
					listprofile.add(person);
					JSONObject impJsonObject = noticeArray.getJSONObject(i);
					person.setField(impJsonObject.optString("field"));
					person.setValue(impJsonObject.optString("value"));
				}
				for (PersonValue pv : listprofile) {
					String field = pv.getField();
					String value = pv.getValue();
					// The literal text "null" is treated like a missing value. For example,
					// {"field":"email","value":"null"} sets email to "".
					if (value == null || value.equals("null")) {
						value = "";
					}
					// Unknown field names are ignored, and if a field appears twice, the later
					// item wins.
					if (field.equals("username")) { // 用户名
						profile.setUserName(value);
					} else if (field.equals("screen_name")) {// 昵称
						profile.setScreen_name(value);
					} else if (field.equals("full_name")) {// 全名
						profile.setFull_name(value);
					} else if (field.equals("email")) {// 邮箱
						profile.setEmail(value);
					} else if (field.equals("address")) {// 地址
						profile.setaddress(value);
					} else if (field.equals("total_score")) {// 积分
						profile.setScore(value);
					} else if (field.equals("job_title")) {// 职位
						profile.setPosition(value);
					} else if (field.equals("mobile")) {// 移动电话
						profile.setMobile(value);
					} else if (field.equals("company")) {// 公司
						profile.setCompany(value);
					} else if (field.equals("mobile_login")) {// 手机登录
						profile.setMobile_login(value);
					} else if (field.equals("group_id")) {// 用户组
						profile.setGroup_id(value);
					} else if (field.equals("description")) {// 签名
						profile.setDescription(value);
					} else if (field.equals("avatar")) {// 用户头像
						profile.setAvatar(value);
					} else if (field.equals("rating_score")) {
						profile.setRating_score(value);
					} else if (field.equals("sns_link")) {
						profile.setSns_link(value);
					}
				}
			}
		} catch (JSONException e) {
		}
		return profile;
	}

	/**
	 * 解析文章评论
	 * 
	 * @param retJson
	 * @return
	 */
	public static List<CommentAuthor> parseArticleComments(String retJson) {
		List<CommentAuthor> temp = new ArrayList<CommentAuthor>();
		try {
			if (retJson != null) {
				JSONObject jsonObject = new JSONObject(retJson);
				// A missing or empty items array gives an empty list, not null.
				JSONArray commentJsonArray = jsonObject.optJSONArray("items");
				if (commentJsonArray != null
						&& commentJsonArray.length() != 0) {
					for (int i = 0; i < commentJsonArray.length(); i++) {
						JSONObject commentObject = commentJsonArray
								.getJSONObject(i);
						CommentAuthor comment = new CommentAuthor();
						comment.setComment_guid(commentObject
								.optString("comment_guid"));
						comment.setAuthor_name(commentObject
								.optString("author_name"));
						comment.setAuthor_guid(commentObject
								.optString("author_guid"));
						comment.setTime_created(commentObject
								.optString("time_created"));
						comment.setHave_vote(commentObject.optInt("have_vote"));
						comment.setIs_recommended(commentObject
								.optInt("is_recommended"));
						comment.setAuthor_avatar(commentObject
								.optString("author_avatar"));
						comment.setOpen(false);
						comment.setComments(commentObject.optString("comments"));
						comment.setVotes_count(commentObject
								.optString("votes_count"));
						// The reply target is built from the father_* keys, except its
						// father_author_name, which is filled from this comment's own author_name.
						CommentAuthor father = new CommentAuthor();
						father.setComment_guid(commentObject
								.optString("father_guid"));
						father.setAuthor_name(commentObject
								.optString("father_author_name"));
						father.setFather_author_name(commentObject
								.optString("author_name"));
						father.setAuthor_guid(commentObject
								.optString("father_author_guid"));
						father.setOpen(false);
						comment.setFatherComment(father);
						// If a later element fails to parse, the comments already added stay in
						// the returned list.
						temp.add(comment);
					}
				} else {
					return temp;
				}
			}
		} catch (JSONException e) {
		}
		return temp;
	}

	/**
	 * 解析Experience
	 * 
	 * @param jsonString
	 * @return
	 */
	public static Experience getExperience(String jsonString) {
		Type tp = new TypeToken<Experience>() {
		}.getType();
		Gson gs = new Gson();
		Experience spdate = gs.fromJson(jsonString, tp);
		return spdate;
	}

	/**
	 * 获取作者信息
	 * 
	 * @param jsonString
	 * @return
	 */
	public static Author getAuthorInfo(String jsonString) {
		Type tp = new TypeToken<Author>() {
		}.getType();
		Gson gs = new Gson();
		Author spdate = gs.fromJson(jsonString, tp);
		return spdate;
	}

	/**
	 * 获取系统更新信息
	 * 
	 * @param jsonString
	 * @return
	 */
	public static SysUpdate getUpdateSys(String jsonString) {
		Type tp = new TypeToken<SysUpdate>() {
		}.getType();
		Gson gs = new Gson();
		SysUpdate spdate = gs.fromJson(jsonString, tp);
		return spdate;
	}

	/**
	 * 解析score
	 * 
	 * @param jsonString
	 * @return
	 */
	public static String parsLucky_Draws(String jsonString) {
		// Returns the literal "errors" when score is missing or the input cannot be parsed at all.
		String member_id = "errors";
		try {
			JSONObject obj_rtn = new JSONObject(jsonString);
			member_id = obj_rtn.getString("score");
		} catch (Exception e) {
		}
		return member_id;
	}

	public static CheckUpdateInfo parseCheckUpdate(String retJson) {
		CheckUpdateInfo result = new CheckUpdateInfo();
		try {
			JSONObject checkAndroidVersionResponse = new JSONObject(retJson);
			result.setNeed(checkAndroidVersionResponse.optBoolean("need"));
			result.setLevel(checkAndroidVersionResponse.optString("level"));
			// version is the only key read with getString. If it is missing, need and level have
			// already been set and the remaining fields stay unset.
			result.setVersion(checkAndroidVersionResponse.getString("version"));
			result.setVersion_code(checkAndroidVersionResponse
					.optString("version_code"));
			result.setRelease_note(checkAndroidVersionResponse
					.optString("release_note"));
			result.setUrl(checkAndroidVersionResponse.optString("url"));
			result.setMd5(checkAndroidVersionResponse.optString("md5"));
		} catch (JSONException e) {
			Debug.e(e);
		}
		return result;
	}

	public static List<ImageData> getGralley(Object gallery) {
		Gson gson = new Gson();
		// The gallery object is re-serialized with Gson so its keys can be walked with org.json.
		// Each key must map to an object that holds a url string.
		String jsonString = gson.toJson(gallery);
		Gallley glls = new Gallley();
		List<ImageData> list = null;
		try {
			JSONObject gallobj = new JSONObject(jsonString);
			JSONArray jssonNamesArray = gallobj.names();
			list = new ArrayList<ImageData>();
			// The null check covers an empty object, whose names() is null, so an empty list is
			// returned.
			for (int i = 0; jssonNamesArray != null && i < jssonNamesArray.length(); i++) {
				String id = jssonNamesArray.getString(i);
				String url = gallobj.getJSONObject(id).getString("url");
				ImageData image = new ImageData();
				image.setUrl(url);
				list.add(image);
			}
		} catch (JSONException e) {
			// Any parse failure returns null rather than the partly built list, after the
			// exception is passed to Debug.e.
			try {
				throw e;
			} catch (JSONException e1) {
				Debug.e(e1);
				return null;
			}
		}
		return list;
	}

	/**
	 * 解析文章信息
	 * 
	 * @param jsonString
	 * @return
	 */
	public static ArticleInfo getArticleInfo(String jsonString) {
		Type tp = new TypeToken<ArticleInfo>() {
		}.getType();
		Gson gs = new Gson();
		ArticleInfo ai = gs.fromJson(jsonString, tp);
		return ai;
	}

	public static WeChatAccess_Token getWeChatAccess_token(String json) {
		WeChatAccess_Token myat = null;
		try {
			JSONObject obj = new JSONObject(json);
			// The token object is created only after the JSON parses, so malformed input returns
			// null. A missing required key instead returns a partly filled token; scope is the one
			// optional key.
			myat =  new WeChatAccess_Token();
			myat.setAccess_token(obj.getString("access_token"));
			myat.setExpires_in(obj.getString("expires_in"));
			myat.setOpenid(obj.getString("openid"));
			myat.setRefresh_token(obj.getString("refresh_token"));
			myat.setScope(obj.optString("scope"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return myat;
	}
	public static WechatPersonUnifo getWechatPersonUnifo(String json) {
		WechatPersonUnifo myat = null;
		try {
			JSONObject obj = new JSONObject(json);
			myat =  new WechatPersonUnifo();
			myat.setOpenid(obj.getString("openid"));
			myat.setNickname(obj.getString("nickname"));
			// sex is read as a number and stored as text, so 1 becomes "1".
			myat.setSex(obj.getInt("sex")+"");
			myat.setProvince(obj.getString("province"));
			myat.setCity(obj.getString("city"));
			myat.setCountry(obj.getString("country"));
			myat.setHeadimgurl(obj.getString("headimgurl"));
			myat.setUnionid(obj.getString("unionid"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return myat;
	}
	public static TencentWeiboUserInfo getTentCentWeiboUserInfo(String json) {
		TencentWeiboUserInfo myat = null;
		try {
			// Unlike the WeChat parsers, this object is created before parsing, so malformed input
			// returns an empty object rather than null.
			myat = new TencentWeiboUserInfo();
			JSONObject obj = new JSONObject(json);
			// All fields are read from the nested data object, not from the top level.
			JSONObject data = obj.getJSONObject("data");
			myat.setNick(data.getString("nick"));
			myat.setHead(data.getString("head"));
			myat.setOpenid(data.getString("openid"));
			myat.setName(data.getString("name"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return myat;
	}
	public static SinaWeiboUserInfo getSinaWeiboUserInfo(String json) {
		SinaWeiboUserInfo myat = null;
		try {
			myat = new SinaWeiboUserInfo();
			JSONObject object = new JSONObject(json);
			myat.setScreen_name(object.getString("screen_name"));
			myat.setProfile_image_url(object.getString("profile_image_url"));
			// id is read as an int and stored as its decimal string.
			myat.setId(object.getInt("id")+"");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return myat;
	}
}
