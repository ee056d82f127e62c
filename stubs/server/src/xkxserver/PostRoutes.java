// Stand-in for the app's backend: posts (lists, publish, likes, shares), their comments, and
// feedback with the official replies.
package xkxserver;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static xkxserver.StubServer.*;

/**
 * Registers the post, comment and feedback paths. Handlers read form fields from Req and append
 * new Post, Like, Comment and Feedback records to Store lists, with ids from nextId. They raise a
 * post's like, share and comment counts in place. Lists come back newest first through page, and
 * row turns each post into the JSON the app reads.
 */
final class PostRoutes {
    private final StubServer s;

    PostRoutes(StubServer s) {
        this.s = s;
    }

    void register(Map<String, Route> m) {
        m.put("post/getpostlist", this::getpostlist);
        m.put("post/getUserPostList", this::userPosts);
        m.put("post/post", this::publish);
        m.put("post/like", this::like);
        m.put("post/share", this::share);
        m.put("evaluate/getevaluate", this::comments);
        m.put("evaluate/evaluate", this::comment);
        m.put("feedback/lst", this::feedbacks);
        m.put("feedback/feedback", this::feedback);
    }

    private Store st() {
        return s.store();
    }

    /** The token's user; none for an empty token, 401 for an unknown one. */
    private Store.User optUser(Req r) {
        return r.p("auth_token").isEmpty() ? null : s.user(r);
    }

    /**
     * Posts of one class: with a token the user's own (all cities), else the city's. order_id "2"
     * sorts by likes, anything else puts top posts first, then the newest.
     */
    private Object getpostlist(Req r) {
        Store.User me = optUser(r);
        int cls = r.i("class_id", 1);
        Store.City c = st().city(r.p("city_name"));
        List<Store.Post> l = new ArrayList<>();
        for (Store.Post p : st().posts) {
            if (p.offer_class_id != cls) continue;
            if (me != null ? p.member_id == me.member_id : c != null && c.adcode.equals(p.offer_city)) l.add(p);
        }
        boolean byLikes = "2".equals(r.p("order_id"));
        l.sort((a, b) -> byLikes && a.offer_like_count != b.offer_like_count ? b.offer_like_count - a.offer_like_count
                : a.offer_top != b.offer_top ? b.offer_top - a.offer_top
                : a.offer_publish_time != b.offer_publish_time ? Long.compare(b.offer_publish_time, a.offer_publish_time)
                : b.offer_id - a.offer_id);
        return ok("成功", page(l, r.i("page_num", 10), r.i("page", 1), p -> row(p, me)));
    }

    /** The user's posts, newest first. */
    private Object userPosts(Req r) {
        Store.User me = s.user(r);
        List<Store.Post> l = new ArrayList<>();
        for (Store.Post p : st().posts) if (p.member_id == me.member_id) l.add(p);
        l.sort((a, b) -> a.offer_publish_time != b.offer_publish_time ? Long.compare(b.offer_publish_time, a.offer_publish_time) : b.offer_id - a.offer_id);
        return ok("成功", page(l, r.i("page_num", 10), r.i("page", 1), p -> row(p, me)));
    }

    /** Times go out as unix seconds: the app's beans format them. */
    private JsonElement row(Store.Post p, Store.User viewer) {
        Store.User a = s.avatarUser(p.member_id);
        List<String> imgs = new ArrayList<>();
        for (String k : p.offer_imgs) imgs.add(s.url(k));
        boolean liked = false;
        for (Store.Like l : st().likes) liked |= viewer != null && l.member_id == viewer.member_id && l.target_id == p.offer_id;
        return obj("offer_id", String.valueOf(p.offer_id), "offer_title", p.offer_title, "offer_content", p.offer_content,
                "offer_publish_time", String.valueOf(p.offer_publish_time), "offer_class_id", String.valueOf(p.offer_class_id),
                "offer_top", String.valueOf(p.offer_top), "offer_verify", String.valueOf(p.offer_verify),
                "offer_click", String.valueOf(p.offer_click), "offer_video", s.url(p.offer_video),
                "member_id", String.valueOf(p.member_id), "member_nickname", a.member_nickname,
                "member_location", a.member_location, "member_avatar", s.avatar(a), "isLike", liked ? "1" : "0",
                "offer_comment_count", p.offer_comment_count, "offer_like_count", p.offer_like_count,
                "share", p.share, "offer_imgs", imgs);
    }

    /** A new post of class 1 or 2 in the given city, with the OSS keys of its pictures and clip. */
    private Object publish(Req r) {
        Store.User u = s.user(r);
        int cls = r.i("class_id", 0);
        if (cls != 1 && cls != 2) throw fail(400, "请选择类别");
        if (r.p("title").isEmpty()) throw fail(400, "请输入标题");
        if (r.p("content").isEmpty()) throw fail(400, "请输入内容");
        Store.Post p = new Store.Post();
        p.offer_id = nextId(st().posts, x -> x.offer_id);
        p.member_id = u.member_id;
        p.offer_class_id = cls;
        Store.City c = st().city(r.p("city_name"));
        p.offer_city = c == null ? r.p("city_name") : c.adcode;
        p.offer_title = r.p("title");
        p.offer_content = r.p("content");
        p.offer_video = key(r.p("offer_video"));
        p.offer_imgs = keys(r.p("imgs"));
        p.offer_publish_time = now();
        st().posts.add(p);
        return ok("发布成功", obj("offer_id", p.offer_id));
    }

    private Store.Post post(String id) {
        try {
            return st().post(Integer.parseInt(id));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** One like per user and post. */
    private Object like(Req r) {
        Store.User u = s.user(r);
        Store.Post p = post(r.p("target_id"));
        if (p == null) throw fail(400, "帖子不存在");
        for (Store.Like l : st().likes)
            if (l.member_id == u.member_id && l.target_id == p.offer_id) throw fail(400, "您已经点过赞了");
        Store.Like l = new Store.Like();
        l.member_id = u.member_id;
        l.target_id = p.offer_id;
        l.type = r.i("type", 0);
        st().likes.add(l);
        p.offer_like_count++;
        return ok("点赞成功", p.offer_like_count);
    }

    private Object share(Req r) {
        Store.Post p = post(r.p("id"));
        if (p == null) throw fail(400, "帖子不存在").data(0);
        p.share++;
        return ok("分享成功", p.share);
    }

    private Object comments(Req r) {
        Store.Post p = post(r.p("post_id"));
        if (p == null) throw fail(400, "帖子不存在");
        List<Store.Comment> l = new ArrayList<>();
        for (Store.Comment c : st().comments) if (c.post_id == p.offer_id) l.add(c);
        l.sort((a, b) -> a.comment_time != b.comment_time ? Long.compare(b.comment_time, a.comment_time) : b.comment_id - a.comment_id);
        return ok("成功", page(l, r.i("page_num", 10), r.i("page", 1), c -> {
            Store.User a = s.avatarUser(c.member_id);
            return obj("comment_id", String.valueOf(c.comment_id), "like_count", String.valueOf(c.like_count),
                    "comment_message", c.comment_message, "member_nickname", a.member_nickname, "member_avatar", s.avatar(a),
                    "sub_count", String.valueOf(c.sub_count), "comment_type", String.valueOf(c.comment_type),
                    "comment_object_id", String.valueOf(c.post_id), "member_location", a.member_location,
                    "comment_member_id", String.valueOf(c.member_id), "member_id", String.valueOf(c.member_id),
                    "comment_time", String.valueOf(c.comment_time));
        }));
    }

    private Object comment(Req r) {
        Store.User u = s.user(r);
        Store.Post p = post(r.p("post_id"));
        if (p == null) throw fail(400, "帖子不存在");
        if (r.p("message").isEmpty()) throw fail(400, "评论内容不能为空");
        Store.Comment c = new Store.Comment();
        c.comment_id = nextId(st().comments, x -> x.comment_id);
        c.post_id = p.offer_id;
        c.member_id = u.member_id;
        c.comment_message = r.p("message");
        c.comment_time = now();
        st().comments.add(c);
        p.offer_comment_count++;
        return ok("评论成功", obj("comment_id", c.comment_id));
    }

    /** Everybody's feedback, or with a token the user's own; newest first, 4 a page unless page_num says. */
    private Object feedbacks(Req r) {
        Store.User me = optUser(r);
        List<Store.Feedback> l = new ArrayList<>();
        for (Store.Feedback f : st().feedbacks) if (me == null || f.member_id == me.member_id) l.add(f);
        l.sort((a, b) -> a.fb_time != b.fb_time ? Long.compare(b.fb_time, a.fb_time) : b.fb_id - a.fb_id);
        int size = r.i("page_num", 4), page = r.i("page", 1);
        return ok("成功", obj("total", l.size(), "per_page", size, "current_page", page,
                "last_page", Math.max(1, totalPages(l.size(), size)),
                "data", arr(slice(l, size, page), f -> obj("fb_id", f.fb_id, "fb_content", f.fb_content,
                        "member_nickname", s.avatarUser(f.member_id).member_nickname, "fankui", f.fankui,
                        "fb_time", fmt(f.fb_time)))));
    }

    private Object feedback(Req r) {
        Store.User u = s.user(r);
        if (r.p("msg").isEmpty()) throw fail(400, "反馈内容不能为空");
        Store.Feedback f = new Store.Feedback();
        f.fb_id = nextId(st().feedbacks, x -> x.fb_id);
        f.member_id = u.member_id;
        f.type = r.i("type", 1);
        f.fb_content = r.p("msg");
        f.fb_time = now();
        st().feedbacks.add(f);
        return ok("提交成功", "");
    }
}
