// Stand-in for the app's backend: violation types and reports (upload, the user's report records).
package xkxserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static xkxserver.StubServer.*;

final class ReportRoutes {
    private final StubServer s;

    ReportRoutes(StubServer s) {
        this.s = s;
    }

    void register(Map<String, Route> m) {
        m.put("area/typelst", r -> types(s.store().typelst));
        m.put("area/typelst_pz", r -> types(s.store().typelst_pz));
        m.put("inform/uploading", this::uploading);
        m.put("inform/getillegalinfo", this::list);
        m.put("inform/getmyillegalinfo", this::list);
    }

    private Store st() {
        return s.store();
    }

    private Object types(List<Store.ViolationType> l) {
        return ok("成功", arr(l, t -> obj("type_id", t.type_id, "name", t.name)));
    }

    /**
     * Stores a report in state "1". Beyond the city's free reports of the day it costs ptime
     * 侠客令, refused when the wallet holds fewer.
     */
    private Object uploading(Req r) {
        Store.User u = s.user(r);
        String typeName = st().typeName(r.p("type_id"));
        if (typeName == null) throw fail(400, "违章类型不存在");
        List<String> images = keys(r.p("images"));
        String video = key(r.p("videos"));
        if (images.isEmpty() && video.isEmpty() && !"16".equals(r.p("type_id"))) throw fail(400, "请上传照片或视频");
        if (r.p("local_coord").replace(",", "").isEmpty()) throw fail(400, "请选择违章地点");
        Store.City c = st().city(r.p("city"));
        int cost = WalletRoutes.cost(st(), u, c);
        if (cost > u.balance) throw fail(400, "侠客令不足，本次举报需要" + cost + "枚侠客令");
        Store.Report rep = new Store.Report();
        rep.inform_id = nextId(st().reports, x -> x.inform_id);
        rep.member_id = u.member_id;
        rep.inform_plate = r.p("plate");
        rep.inform_type_id = r.p("type_id");
        rep.type_name = typeName;
        rep.inform_car_type = r.p("type");
        rep.inform_road = r.p("road");
        rep.inform_images = images;
        rep.inform_video = video;
        rep.inform_local_coord = r.p("local_coord");
        rep.inform_city = c == null ? r.p("city") : c.adcode;
        try {
            rep.inform_illtime = Long.parseLong(r.p("illtime"));
        } catch (NumberFormatException e) {
            rep.inform_illtime = now();
        }
        rep.inform_addtime = now();
        rep.inform_first_state = "1";
        st().reports.add(rep);
        if (cost > 0) st().balanceAdd(u, -cost, "举报消耗");
        return ok("上传成功", obj("inform_id", rep.inform_id));
    }

    /** The user's reports, newest first; state "0" all, "6" the refused ones (3 and 6), else that state. */
    private Object list(Req r) {
        Store.User u = s.user(r);
        String state = r.p("state").isEmpty() ? "0" : r.p("state");
        List<Store.Report> l = new ArrayList<>();
        for (Store.Report rep : st().reports) {
            if (rep.member_id != u.member_id) continue;
            String rs = rep.inform_first_state;
            if ("0".equals(state) || rs.equals(state) || ("6".equals(state) && "3".equals(rs))) l.add(rep);
        }
        l.sort((a, b) -> a.inform_addtime != b.inform_addtime ? Long.compare(b.inform_addtime, a.inform_addtime) : b.inform_id - a.inform_id);
        return ok("成功", page(l, r.i("page_num", 10), r.i("page", 1), this::row));
    }

    private JsonElement row(Store.Report rep) {
        List<String> imgs = new ArrayList<>();
        for (String k : rep.inform_images) imgs.add(s.url(k));
        JsonObject o = obj("inform_id", String.valueOf(rep.inform_id), "inform_addtime", String.valueOf(rep.inform_addtime),
                "inform_illtime", String.valueOf(rep.inform_illtime), "inform_plate", rep.inform_plate,
                "inform_first_state", rep.inform_first_state, "type_id", rep.inform_type_id, "type_name", rep.type_name,
                "inform_type", rep.inform_car_type, "inform_road", rep.inform_road, "inform_images", imgs,
                "inform_videos", s.url(rep.inform_video), "inform_local_coord", rep.inform_local_coord);
        Store.RedPacket p = st().packetOf(rep.inform_id);
        if (p != null) o.addProperty("hongbao", p.claimed_by != 0 ? 1 : 0);
        return o;
    }
}
