/*
 * Part of the mall-server stand-in: accounts — SMS codes, register, the logins and their token, the
 * user's info and its changes, password reset, WeChat binding, real-name verification, the IM
 * identities (the user's own and a store's service accounts), the user-page visits, the app's share
 * content and feedback.
 */
package com.brinomex.mall.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Random;

final class AccountApi {

    /** How long an SMS code stays valid. */
    static final long SMS_TTL_MILLIS = 5 * 60 * 1000L;
    private static final Random RANDOM = new Random();

    static void register(final MallServer s) {
        // SMS codes by purpose: reg for a new phone, login and forget (also WeChat binding) for a
        // registered one. The phone is the GET param or the POSTed JSON string. A new code replaces
        // the phone's earlier one of that purpose; kept in the in-memory table smscode.
        for (final String purpose : new String[]{"reg", "login", "forget"}) {
            s.route("smscode/send/" + purpose, c -> {
                JsonElement json = c.json();
                String phone = c.param() != null ? c.param() : json.isJsonPrimitive() ? json.getAsString() : "";
                checkPhone(phone);
                boolean registered = !s.store.where("user", "userName", phone).isEmpty();
                if (purpose.equals("reg") && registered) throw new MallServer.ApiError("该手机号已注册");
                if (!purpose.equals("reg") && !registered) throw new MallServer.ApiError("该手机号未注册");
                s.store.table("smscode").removeAll(codes(s, phone, purpose));
                JsonObject sms = new JsonObject();
                sms.addProperty("phone", phone);
                sms.addProperty("purpose", purpose);
                sms.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
                sms.addProperty("expires", System.currentTimeMillis() + SMS_TTL_MILLIS);
                s.store.insert("smscode", sms);
                s.log("短信验证码 " + phone + " (" + purpose + "): " + sms.get("code").getAsString());
                return "验证码已发送";
            });
        }
        // User {userName, smsCode[, password]}: a new user for an unregistered phone, logged in.
        s.route("user/register", c -> {
            JsonObject vo = c.body();
            String phone = text(vo, "userName");
            checkPhone(phone);
            if (!s.store.where("user", "userName", phone).isEmpty()) throw new MallServer.ApiError("该手机号已注册");
            checkCode(s, phone, "reg", text(vo, "smsCode"));
            JsonObject user = new JsonObject();
            user.addProperty("userName", phone);
            user.addProperty("password", text(vo, "password"));
            user.addProperty("nickName", "");
            user.addProperty("headPhoto", "");
            user.addProperty("sex", "保密");
            user.addProperty("level", 0);
            user.addProperty("isEnbale", true);
            s.store.insert("user", user);
            return login(c, user);
        });
        // User {userName, smsCode}: logs a registered phone in with its login code.
        s.route("user/codeLogin", c -> {
            JsonObject vo = c.body();
            JsonObject user = user(s, text(vo, "userName"));
            checkCode(s, text(vo, "userName"), "login", text(vo, "smsCode"));
            return login(c, user);
        });
        // LoginVo {userName, password}: the phone and password of a user in the store.
        s.route("user/login", c -> {
            JsonObject vo = c.body();
            JsonObject user = user(s, text(vo, "userName"));
            if (!text(user, "password").equals(text(vo, "password"))) throw new MallServer.ApiError("密码错误");
            return login(c, user);
        });
        // The user of the token: the GET param (a token just handed out) or the header.
        s.route("user/info", c -> {
            Long byParam = c.param() == null ? null : s.tokens.get(c.param());
            JsonObject user = s.store.find("user", byParam != null ? byParam : c.userId()).deepCopy();
            user.remove("password");
            user.remove("unionid");
            return user;
        });
        s.route("user/logout", c -> {
            if (c.token() != null) s.tokens.remove(c.token());
            return "退出登录成功";
        });
        // User {nickName | headPhoto}: changes the fields given on the user of the token; the head photo
        // must be an uploaded file ("path/name").
        s.route("user/info/update", c -> {
            JsonObject vo = c.body();
            JsonObject user = s.store.find("user", c.userId());
            if (vo.has("nickName")) {
                if (text(vo, "nickName").trim().isEmpty()) throw new MallServer.ApiError("昵称不能为空");
                user.addProperty("nickName", text(vo, "nickName").trim());
            }
            if (vo.has("headPhoto")) {
                if (!s.files.containsKey(text(vo, "headPhoto"))) throw new MallServer.ApiError("头像图片不存在");
                user.addProperty("headPhoto", text(vo, "headPhoto"));
            }
            return "修改成功";
        });
        // The app's share content (table appshare, one row).
        s.route("user/userShare", c -> {
            List<JsonObject> rows = s.store.table("appshare");
            if (rows.isEmpty()) throw new MallServer.ApiError("暂无分享内容");
            return rows.get(0);
        });
        // The POSTed JSON string: a feedback text, kept in the in-memory table feedback with the user
        // when logged in.
        s.route("user/feedback", c -> {
            JsonElement json = c.json();
            String content = json.isJsonPrimitive() ? json.getAsString().trim() : "";
            if (content.isEmpty()) throw new MallServer.ApiError("请输入反馈内容");
            JsonObject feedback = new JsonObject();
            feedback.addProperty("userId", c.loggedIn());
            feedback.addProperty("content", content);
            feedback.addProperty("createTime", System.currentTimeMillis());
            s.store.insert("feedback", feedback);
            return "感谢您的反馈";
        });
        // User {userName, smsCode, password}: a new password after the forget code.
        s.route("user/forgetPassword", c -> {
            JsonObject vo = c.body();
            JsonObject user = user(s, text(vo, "userName"));
            if (text(vo, "password").length() < 6) throw new MallServer.ApiError("密码长度不能少于6位");
            checkCode(s, text(vo, "userName"), "forget", text(vo, "smsCode"));
            user.addProperty("password", text(vo, "password"));
            return "密码修改成功";
        });
        // GET param unionid: true (and that user logged in) when bound, else false.
        s.route("user/wx_check", c -> {
            if (c.param() == null) throw new MallServer.ApiError("微信授权信息获取失败");
            List<JsonObject> bound = s.store.where("user", "unionid", c.param());
            if (bound.isEmpty()) return false;
            login(c, bound.get(0));
            return true;
        });
        // WxBindVo {userName, smsCode, unionid}: binds the WeChat account to a registered phone
        // after its forget code, and logs that user in.
        s.route("user/wx_bind", c -> {
            JsonObject vo = c.body();
            String unionid = text(vo, "unionid");
            if (unionid.isEmpty()) throw new MallServer.ApiError("绑定信息获取失败");
            List<JsonObject> users = s.store.where("user", "userName", text(vo, "userName"));
            if (users.isEmpty()) throw new MallServer.ApiError("用户未注册");
            JsonObject user = users.get(0);
            for (JsonObject other : s.store.where("user", "unionid", unionid)) {
                if (other != user) throw new MallServer.ApiError("该微信已绑定其他账号");
            }
            checkCode(s, text(vo, "userName"), "forget", text(vo, "smsCode"));
            user.addProperty("unionid", unionid);
            return login(c, user);
        });
        // UserVerify {realName, number, frontPhoto, backPhoto}: a first verification, to review (10).
        s.route("userverify/apply", c -> {
            long userId = c.userId();
            JsonObject vo = checkVerify(c.body());
            JsonObject verify = verifyOf(s, userId);
            if (verify != null) {
                checkReapply(verify);
                throw new MallServer.ApiError("实名认证未通过，请重新认证");
            }
            vo.addProperty("userId", userId);
            vo.addProperty("approveStatus", 10);
            s.store.insert("userverify", vo);
            return "提交成功，请等待审核";
        });
        // The same after a failed verification (0): back to review.
        s.route("userverify/userUpdate", c -> {
            JsonObject vo = checkVerify(c.body());
            JsonObject verify = verifyOf(s, c.userId());
            if (verify == null) throw new MallServer.ApiError("请先提交实名认证");
            checkReapply(verify);
            for (String field : new String[]{"realName", "number", "frontPhoto", "backPhoto"}) {
                verify.addProperty(field, text(vo, field));
            }
            verify.addProperty("approveStatus", 10);
            return "提交成功，请等待审核";
        });
        // The user's verification and its state; -1 when none was submitted.
        s.route("userverify/ok", c -> {
            JsonObject verify = verifyOf(s, c.userId());
            if (verify != null) return verify;
            JsonObject none = new JsonObject();
            none.addProperty("approveStatus", -1);
            return none;
        });
        s.route("user/imLoginInfo", c -> {
            JsonObject im = new JsonObject();
            im.addProperty("identifier", "mall_user_" + c.userId());
            return im;
        });
        // GET param store id: the store's service accounts (table imservice).
        s.route("sellerstore/storeServiceList", c -> s.store.where("imservice", "storeId", c.param()));
        // UserPageView {ipAddress, loginEquipment, userId}: a visit of the logged-in user.
        s.route("visittouser/save", c -> {
            JsonObject vo = c.body();
            JsonObject visit = new JsonObject();
            visit.addProperty("userId", c.userId());
            visit.addProperty("ipAddress", text(vo, "ipAddress"));
            visit.addProperty("loginEquipment", text(vo, "loginEquipment"));
            visit.addProperty("visitTime", System.currentTimeMillis());
            s.store.insert("visittouser", visit);
            return null;
        });
    }

    static String text(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    private static void checkPhone(String phone) throws MallServer.ApiError {
        if (!phone.matches("1\\d{10}")) throw new MallServer.ApiError("请输入正确的手机号");
    }

    /** The user of that phone. */
    private static JsonObject user(MallServer s, String phone) throws MallServer.ApiError {
        List<JsonObject> users = s.store.where("user", "userName", phone);
        if (users.isEmpty()) throw new MallServer.ApiError("该手机号未注册");
        return users.get(0);
    }

    /** Hands the user a token, unless the account is disabled. */
    private static String login(Call c, JsonObject user) throws MallServer.ApiError {
        if (user.has("isEnbale") && !user.get("isEnbale").getAsBoolean()) throw new MallServer.ApiError("账号已被禁用");
        return c.issueToken(user.get("id").getAsLong());
    }

    private static List<JsonObject> codes(MallServer s, String phone, String purpose) {
        List<JsonObject> rows = s.store.where("smscode", "phone", phone);
        rows.removeIf(row -> !text(row, "purpose").equals(purpose));
        return rows;
    }

    /** The phone's code of that purpose must be the one given and not expired; it is used up. */
    private static void checkCode(MallServer s, String phone, String purpose, String code) throws MallServer.ApiError {
        List<JsonObject> rows = codes(s, phone, purpose);
        if (rows.isEmpty()) throw new MallServer.ApiError("请先获取验证码");
        JsonObject sms = rows.get(0);
        if (sms.get("expires").getAsLong() < System.currentTimeMillis()) {
            s.store.table("smscode").remove(sms);
            throw new MallServer.ApiError("验证码已过期，请重新获取");
        }
        if (!text(sms, "code").equals(code)) throw new MallServer.ApiError("验证码错误");
        s.store.table("smscode").remove(sms);
    }

    private static JsonObject verifyOf(MallServer s, long userId) {
        List<JsonObject> rows = s.store.where("userverify", "userId", userId);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static JsonObject checkVerify(JsonObject vo) throws MallServer.ApiError {
        if (text(vo, "realName").isEmpty()) throw new MallServer.ApiError("请输入姓名");
        if (!text(vo, "number").matches("\\d{17}[\\dXx]")) throw new MallServer.ApiError("请输入正确的身份证号");
        if (text(vo, "frontPhoto").isEmpty() || text(vo, "backPhoto").isEmpty()) {
            throw new MallServer.ApiError("请上传身份证正反面照片");
        }
        return vo;
    }

    /** A verification under review or passed can't be submitted again. */
    private static void checkReapply(JsonObject verify) throws MallServer.ApiError {
        int state = verify.get("approveStatus").getAsInt();
        if (state == 10) throw new MallServer.ApiError("实名认证审核中，请耐心等待");
        if (state == 20) throw new MallServer.ApiError("您已通过实名认证");
    }
}
