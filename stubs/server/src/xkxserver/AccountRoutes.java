// Stand-in for the app's backend: accounts (login, register, SMS codes, password reset, profile,
// avatar) and real-name verification. SMS codes are not sent anywhere: they go to Store.sms, the
// stand-in's own log, which tests read (StubServer.lastSmsCode).
package xkxserver;

import java.security.SecureRandom;
import java.util.Map;

import static xkxserver.StubServer.*;

/**
 * Maps each account path to a handler that reads form fields from Req, looks up or edits
 * Store.User records in place, and answers through ok or throws fail with a message. Login gives
 * the user a fresh 32-hex-digit token. Each code made by sendCode can be spent once by takeCode in
 * register or updatePassword, so a code must be sent before either call.
 */
final class AccountRoutes {
    private final StubServer s;
    private final SecureRandom random = new SecureRandom();

    AccountRoutes(StubServer s) {
        this.s = s;
    }

    void register(Map<String, Route> m) {
        m.put("login/login", this::login);
        m.put("user/getuserinfo", this::userinfo);
        m.put("user/updateIcon", this::updateIcon);
        m.put("mobilecaptcha/send", this::sendCode);
        m.put("user/updatepassword", this::updatePassword);
        m.put("user/register", this::register);
        m.put("user/yzshiming", this::yzshiming);
        m.put("user/up_shiming", this::upShiming);
        m.put("user/shiming", this::shiming);
    }

    private Store st() {
        return s.store();
    }

    private Object login(Req r) {
        Store.User u = st().user(r.p("username"));
        if (u == null) throw fail(400, "该手机号未注册");
        if (!u.password.equals(r.p("password"))) throw fail(400, "密码错误");
        StringBuilder t = new StringBuilder();
        for (int i = 0; i < 16; i++) t.append(String.format("%02x", random.nextInt(256)));
        u.token = t.toString();
        return ok("登录成功", obj("token", u.token, "member_id", u.member_id));
    }

    private Object userinfo(Req r) {
        Store.User u = s.user(r);
        return ok("成功", java.util.Collections.singletonList(obj(
                "member_id", String.valueOf(u.member_id), "member_mobile", u.member_mobile,
                "member_state", String.valueOf(u.member_state), "member_images", u.member_images,
                "member_plate", u.member_plate, "member_nickname", u.member_nickname,
                "member_black", String.valueOf(u.member_black), "member_avatar", s.avatar(u),
                "member_location", u.member_location)));
    }

    private Object updateIcon(Req r) {
        Store.User u = s.user(r);
        if (r.p("avatar").isEmpty()) throw fail(400, "头像不能为空");
        u.member_avatar = key(r.p("avatar"));
        return ok("修改成功", s.avatar(u));
    }

    /** send_type "reset_password" needs a registered mobile, "register" a new one. */
    private Object sendCode(Req r) {
        String mobile = r.p("mobile"), type = r.p("send_type");
        if (!mobile.matches("1\\d{10}")) throw fail(400, "手机号码格式不正确");
        boolean known = st().user(mobile) != null;
        if ("register".equals(type) && known) throw fail(400, "该手机号已注册");
        if (!"register".equals(type) && !known) throw fail(400, "该手机号未注册");
        Store.Sms sms = new Store.Sms();
        sms.mobile = mobile;
        sms.send_type = type;
        sms.code = String.format("%06d", random.nextInt(1000000));
        sms.time = now();
        st().sms.add(sms);
        System.out.println("[xkx-sms] " + mobile + " " + type + " " + sms.code);
        return ok("验证码已发送", "");
    }

    /** Uses up the newest code sent to the mobile for this purpose; false when it does not match. */
    private boolean takeCode(String mobile, String type, String code) {
        for (int i = st().sms.size() - 1; i >= 0; i--) {
            Store.Sms sms = st().sms.get(i);
            if (sms.mobile.equals(mobile) && sms.send_type.equals(type)) {
                if (sms.used || !sms.code.equals(code)) return false;
                sms.used = true;
                return true;
            }
        }
        return false;
    }

    private Object updatePassword(Req r) {
        Store.User u = st().user(r.p("mobile"));
        if (u == null) throw fail(400, "该手机号未注册");
        if (r.p("password").isEmpty()) throw fail(400, "密码不能为空");
        if (!takeCode(u.member_mobile, "reset_password", r.p("auth_code"))) throw fail(400, "验证码错误");
        u.password = r.p("password");
        return ok("修改成功", "");
    }

    private Object register(Req r) {
        String mobile = r.p("mobile");
        if (st().user(mobile) != null) throw fail(400, "该手机号已注册");
        if (r.p("password").isEmpty()) throw fail(400, "密码不能为空");
        if (!takeCode(mobile, "register", r.p("auth_code"))) throw fail(400, "验证码错误");
        Store.User u = new Store.User();
        u.member_id = nextId(st().users, x -> x.member_id);
        u.member_mobile = mobile;
        u.password = r.p("password");
        u.member_nickname = "侠客" + mobile.substring(mobile.length() - 4);
        u.reg_time = now();
        st().users.add(u);
        return ok("注册成功", obj("member_id", u.member_id));
    }

    /** 200 when verified; otherwise errmsg is the state as a number: 0 none, 2 refused, 3 under review. */
    private Object yzshiming(Req r) {
        Store.User u = s.user(r);
        if (u.member_state == 1) return ok("已实名认证", "");
        return reply(400, u.member_state, null);
    }

    /** GET: the stored record (unset: "null", pay_account "0"); POST: edits it. */
    private Object upShiming(Req r) {
        Store.User u = s.user(r);
        if ("POST".equals(r.method)) {
            if (u.member_state == 0) throw fail(400, "请先实名认证");
            if (r.has("name") && !r.p("name").isEmpty()) u.real_name = r.p("name");
            if (r.has("card") && !r.p("card").isEmpty()) {
                if (!validCard(r.p("card"))) throw fail(400, "身份证号码格式不正确");
                u.card = r.p("card");
            }
            if (r.has("sex")) u.sex = "1".equals(r.p("sex")) ? 1 : 0;
            if (r.has("address") && !r.p("address").isEmpty()) u.address = u.member_location = r.p("address");
            if (r.has("pay_type")) u.pay_type = r.p("pay_type");
            if (r.has("pay_account")) u.pay_account = r.p("pay_account");
            return ok("修改成功", "");
        }
        return ok("成功", obj("name", or(u.real_name, "null"), "card", or(u.card, "null"),
                "member_location", or(u.address, "null"), "pay_type", or(u.pay_type, "0"),
                "pay_account", or(u.pay_account, "0"), "sex", u.sex, "plate", u.member_plate,
                "state", u.member_state));
    }

    /** Takes the real-name form (and the ID photos); the stand-in verifies it at once. */
    private Object shiming(Req r) {
        Store.User u = s.user(r);
        if (u.member_state == 1) throw fail(400, "您已通过实名认证");
        if (r.p("name").isEmpty()) throw fail(400, "请输入真实姓名");
        if (!validCard(r.p("card"))) throw fail(400, "身份证号码格式不正确");
        u.real_name = r.p("name");
        u.card = r.p("card");
        u.sex = "1".equals(r.p("sex")) ? 1 : 0;
        u.address = r.p("address");
        if (!u.address.isEmpty()) u.member_location = u.address;
        u.pay_type = r.p("pay_type");
        u.pay_account = r.p("pay_account");
        if (!r.p("plate").isEmpty()) u.member_plate = r.p("plate");
        if (!r.p("images").isEmpty()) u.member_images = String.join(";", keys(r.p("images")));
        u.member_state = 1;
        return ok("实名认证成功", "");
    }

    private static boolean validCard(String c) {
        return c.matches("\\d{15}|\\d{17}[\\dXx]");
    }

    private static String or(String v, String unset) {
        return v == null || v.isEmpty() ? unset : v;
    }
}
