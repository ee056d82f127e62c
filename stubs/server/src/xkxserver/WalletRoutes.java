// Stand-in for the app's backend: the 侠客令 wallet (balance, history, withdrawal), red packets of
// reports, and the check whether a new report is free or costs 侠客令.
package xkxserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static xkxserver.StubServer.*;

final class WalletRoutes {
    private final StubServer s;

    WalletRoutes(StubServer s) {
        this.s = s;
    }

    void register(Map<String, Route> m) {
        m.put("area/qianbao", this::qianbao);
        m.put("hongbao_jl/xkbjl", this::xkbjl);
        m.put("area/tixian", this::tixian);
        m.put("area/hongbao", this::hongbao);
        m.put("area/qiang", this::qiang);
        m.put("inform/xkl_judge_new", this::judge);
    }

    private Store st() {
        return s.store();
    }

    private Object qianbao(Req r) {
        Store.User u = s.user(r);
        return ok("成功", obj("month", u.balance, "tixian", (double) u.withdrawn, "yitixian", (double) u.withdrawn,
                "ketixian", (double) u.balance, "weitixian", (double) u.balance));
    }

    /** The user's history, newest first, in the {total, per_page, current_page, last_page, data} shape. */
    private Object xkbjl(Req r) {
        Store.User u = s.user(r);
        List<Store.WalletRecord> l = new ArrayList<>();
        for (Store.WalletRecord w : st().wallet) if (w.member_id == u.member_id) l.add(w);
        l.sort((a, b) -> a.time != b.time ? Long.compare(b.time, a.time) : b.id - a.id);
        int size = r.i("page_num", 10), page = r.i("page", 1);
        return ok("成功", obj("total", l.size(), "per_page", size, "current_page", page,
                "last_page", Math.max(1, totalPages(l.size(), size)),
                "data", arr(slice(l, size, page), w -> obj("id", w.id, "time", fmt(w.time), "jine", w.jine, "type", w.type))));
    }

    private Object tixian(Req r) {
        Store.User u = s.user(r);
        int n = r.i("ketixian", 0);
        if (n <= 0) throw fail(400, "请输入正确的提现数量");
        if (n > u.balance) throw fail(400, "侠客令不足，最多可提现" + u.balance + "枚");
        u.withdrawn += n;
        st().balanceAdd(u, -n, "提现");
        return ok("提现成功", obj("month", u.balance));
    }

    /**
     * The red packet of one of the user's reports (form nid; the query's id is always 0), grabbed or
     * not: area/qiang refuses a second grab. data.httpCode 400 when the report has none.
     */
    private Object hongbao(Req r) {
        Store.User u = s.user(r);
        Store.RedPacket p = null;
        for (Store.RedPacket x : st().redpackets) if (String.valueOf(x.nid).equals(r.p("nid"))) p = x;
        Store.Report rep = p == null ? null : st().report(p.nid);
        if (rep == null || rep.member_id != u.member_id) throw fail(400, "该举报没有红包").data(obj("httpCode", 400));
        return ok("成功", obj("httpCode", 200, "id", p.id, "nid", p.nid, "type", p.type, "jine", p.jine,
                "xunijine", p.xunijine, "renshudizeng", p.renshudizeng, "jinedizeng", p.jinedizeng, "name", p.name));
    }

    /** Grabs a packet once (pid, else nid): the wallet grows by its jine; data = the amount. */
    private Object qiang(Req r) {
        Store.User u = s.user(r);
        Store.RedPacket p = null;
        for (Store.RedPacket x : st().redpackets)
            if (r.has("pid") && !r.p("pid").isEmpty() ? String.valueOf(x.id).equals(r.p("pid")) : String.valueOf(x.nid).equals(r.p("nid"))) p = x;
        Store.Report rep = p == null ? null : st().report(p.nid);
        if (rep == null || rep.member_id != u.member_id) throw fail(400, "红包不存在").data(0);
        if (p.claimed_by != 0) throw fail(400, "该红包已领取过了").data(0);
        p.claimed_by = u.member_id;
        p.claim_time = now();
        p.xunijine += p.jine;
        st().balanceAdd(u, p.jine, "红包");
        return ok("领取成功", p.jine);
    }

    private Object judge(Req r) {
        Store.User u = s.user(r);
        Store.City c = st().city(r.p("city"));
        if (c == null || c.city_state != 1) throw fail(400, "该地区尚未开通");
        int cost = cost(st(), u, c);
        if (cost == 0) return ok("今日还可免费举报" + (c.free_times - reportsToday(st(), u)) + "次", "");
        if (u.balance >= cost) throw fail(400, "今日免费举报次数已用完，本次举报将消耗" + cost + "枚侠客令");
        throw fail(400, "侠客令不足，本次举报需要" + cost + "枚侠客令");
    }

    /** What a new report costs: free while the city's daily free_times last, then ptime 侠客令. */
    static int cost(Store st, Store.User u, Store.City c) {
        if (c == null) return 0;
        return reportsToday(st, u) < c.free_times ? 0 : c.ptime;
    }

    static int reportsToday(Store st, Store.User u) {
        String today = day(now());
        int n = 0;
        for (Store.Report rep : st.reports) if (rep.member_id == u.member_id && today.equals(day(rep.inform_addtime))) n++;
        return n;
    }
}
