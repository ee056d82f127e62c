// Stand-in for the app's backend: home screen routes (sign-in, uid, phone model, police flag,
// notices and their pages, city set-up and ads, version record, messages, fixed pages, files).
package xkxserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static xkxserver.StubServer.*;

/**
 * Registers the home-screen paths into the route map. Most handlers find the user from the request
 * token with s.user and the city from a name with Store.city. They then filter Store lists
 * (notices, messages, sign-ins) and return them through ok and page. The notice, duty, help,
 * staticmap and apk paths answer with html pages or Raw bytes instead.
 */
final class HomeRoutes {
    private final StubServer s;

    HomeRoutes(StubServer s) {
        this.s = s;
    }

    void register(Map<String, Route> m) {
        m.put("area/qiandao", this::qiandao);
        m.put("area/uid", r -> ok("成功", s.user(r).member_id));
        m.put("appupdate/mobile_type", this::mobileType);
        m.put("area/jiaojing", this::jiaojing);
        m.put("notice/getnotice", this::getnotice);
        m.put("user/getinit", this::getinit);
        m.put("area/citykaitong", this::citykaitong);
        m.put("appupdate/updateInfo_two", this::version);
        m.put("message/getUnreadNum", this::unread);
        m.put("user/jjfb", this::jjfb);
        m.put("message/getMessage", this::getMessage);
        m.put("message/yidu", this::yidu);
        m.put("notice", this::noticePage);
        m.put("duty", r -> fixedPage("duty", "免责条款"));
        m.put("help", r -> fixedPage("help", "使用帮助"));
        m.put("staticmap", r -> new Raw(200, "image/png", png("map" + r.p("location"))));
        m.put("apk/xiakexing.apk", r -> new Raw(200, "application/vnd.android.package-archive", s.apk()));
    }

    private Store st() {
        return s.store();
    }

    /** One sign-in per user per day; each grants signin_reward 侠客令. */
    private Object qiandao(Req r) {
        Store.User u = s.user(r);
        String today = day(now());
        for (Store.SignIn si : st().signins)
            if (si.member_id == u.member_id && today.equals(si.day)) throw fail(400, "今天已经签到过了");
        Store.SignIn si = new Store.SignIn();
        si.member_id = u.member_id;
        si.day = today;
        si.time = now();
        si.reward = st().signin_reward;
        st().signins.add(si);
        st().balanceAdd(u, si.reward, "签到");
        return ok("签到成功", "签到成功，获得" + si.reward + "枚侠客令");
    }

    private Object mobileType(Req r) {
        Store.User u = st().userByToken(r.p("auth_token"));
        Store.PhoneModel pm = new Store.PhoneModel();
        pm.member_id = u == null ? 0 : u.member_id;
        pm.mobile_type = r.p("mobile_type");
        pm.time = now();
        st().phoneModels.add(pm);
        return ok("成功", "");
    }

    private Object jiaojing(Req r) {
        Store.User u = s.user(r);
        if (u.police != 1) throw fail(400, "此功能仅对交警开放");
        return ok("交警", "");
    }

    private Store.City city(Req r, String param) {
        return st().city(r.p(param));
    }

    /** Notices of one city and type, newest first. */
    private Object getnotice(Req r) {
        Store.City c = city(r, "city_name");
        int type = r.i("type", 1);
        List<Store.Notice> l = new ArrayList<>();
        for (Store.Notice n : st().notices)
            if (n.type == type && c != null && c.adcode.equals(n.city)) l.add(n);
        l.sort((a, b) -> a.auth_add_time != b.auth_add_time ? Long.compare(b.auth_add_time, a.auth_add_time) : b.auth_id - a.auth_id);
        return ok("成功", page(l, r.i("page_num", 10), r.i("page", 1), this::notice));
    }

    private JsonElement notice(Store.Notice n) {
        return obj("auth_id", n.auth_id, "auth_admin_id", String.valueOf(n.auth_admin_id), "auth_add_time", String.valueOf(n.auth_add_time),
                "auth_title", n.auth_title, "auth_content", n.auth_content, "auth_read", String.valueOf(n.auth_read),
                "pic", s.url(n.pic), "auth_introduce", n.auth_introduce, "road_content", n.road_content,
                "road_time", n.road_time, "road_id", n.road_id, "road_coordinates", n.road_coordinates);
    }

    /** City state and the city's ads; an unknown city (0 after a failed fix) is closed with no ads. */
    private Object getinit(Req r) {
        Store.City c = city(r, "city_name");
        JsonObject d = obj("city_state", c == null ? 0 : c.city_state, "city_name", c == null ? "" : c.city_name);
        d.add("kjgg", ads(c == null ? new ArrayList<Store.Ad>() : c.kjgg));
        d.add("sygg", ads(c == null ? new ArrayList<Store.Ad>() : c.sygg));
        d.add("qwfbgg", ads(c == null ? new ArrayList<Store.Ad>() : c.qwfbgg));
        return ok("成功", d);
    }

    private JsonElement ads(List<Store.Ad> l) {
        return arr(l, a -> obj("adv_id", a.adv_id, "adv_name", a.adv_name, "adv_image", s.url(a.adv_image), "adv_url", a.adv_url.replace("{base}", s.baseUrl())));
    }

    private Object citykaitong(Req r) {
        Store.City c = city(r, "city");
        if (c == null || c.city_state != 1) throw fail(400, "该地区尚未开通");
        return ok("成功", obj("paizhao", c.paizhao, "jietu", c.jietu, "ptime", c.ptime));
    }

    private Object version(Req r) {
        Store.Version v = st().version;
        Object ver;
        try {
            ver = Double.valueOf(v.app_versions);
        } catch (NumberFormatException e) {
            ver = v.app_versions;
        }
        return ok("成功", obj("type", v.type, "app_versions", ver, "app_size", v.app_size,
                "app_content", v.app_content, "app_address", s.url(v.app_address)));
    }

    private List<Store.Message> messages(Store.User u) {
        List<Store.Message> l = new ArrayList<>();
        for (Store.Message m : st().messages) if (m.member_id == u.member_id) l.add(m);
        l.sort((a, b) -> a.message_time != b.message_time ? Long.compare(b.message_time, a.message_time) : b.message_id - a.message_id);
        return l;
    }

    private Object unread(Req r) {
        int n = 0;
        for (Store.Message m : messages(s.user(r))) if (m.message_state == 0) n++;
        return ok("成功", obj("count", n));
    }

    /** Urgent notices of the city the user has not opened yet; 0 is sent as a string. */
    private Object jjfb(Req r) {
        Store.User u = s.user(r);
        Store.City c = city(r, "city_name");
        int n = 0;
        for (Store.Notice no : st().notices)
            if (no.type == 0 && c != null && c.adcode.equals(no.city) && !read(u.member_id, no.auth_id)) n++;
        return ok("成功", n == 0 ? (Object) "0" : n);
    }

    private boolean read(int uid, int authId) {
        for (Store.NoticeRead nr : st().noticeReads) if (nr.member_id == uid && nr.auth_id == authId) return true;
        return false;
    }

    private Object getMessage(Req r) {
        return ok("成功", page(messages(s.user(r)), r.i("page_num", 10), r.i("page", 1),
                m -> obj("message_id", String.valueOf(m.message_id), "message_title", m.message_title, "message_body", m.message_body,
                        "message_time", fmt(m.message_time), "message_inform", m.message_inform, "message_state", m.message_state)));
    }

    private Object yidu(Req r) {
        Store.User u = s.user(r);
        for (Store.Message m : st().messages) {
            if (m.member_id == u.member_id && String.valueOf(m.message_id).equals(r.p("pid"))) {
                m.message_state = 1;
                return ok("已读", "");
            }
        }
        throw fail(400, "消息不存在");
    }

    /** The notice as a page; it counts a reading, and with uid (urgent notices) marks it read for that user. */
    private Object noticePage(Req r) {
        Store.Notice n = null;
        for (Store.Notice x : st().notices) if (String.valueOf(x.auth_id).equals(r.p("id"))) n = x;
        if (n == null) return new Raw(404, "text/html; charset=utf-8", "<html><body>公告不存在</body></html>".getBytes(StandardCharsets.UTF_8));
        n.auth_read++;
        int uid = r.i("uid", 0);
        if (uid > 0 && !read(uid, n.auth_id)) {
            Store.NoticeRead nr = new Store.NoticeRead();
            nr.member_id = uid;
            nr.auth_id = n.auth_id;
            st().noticeReads.add(nr);
        }
        String img = n.pic.isEmpty() ? "" : "<p><img src=\"" + s.url(n.pic) + "\" width=\"100%\"></p>";
        return html(n.auth_title, "<p>" + fmt(n.auth_add_time) + " 阅读 " + n.auth_read + "</p>" + img + "<div>" + n.auth_content + "</div>");
    }

    private Object fixedPage(String name, String title) {
        String body = st().pages.get(name);
        return html(title, body == null ? "" : body);
    }
}
