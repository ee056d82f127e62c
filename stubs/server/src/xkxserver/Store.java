// Stand-in for the app's backend: the state the stand-in server keeps in memory, loaded from
// stubs/server/seed.json. Plain public fields so that tests can read and change it directly.
package xkxserver;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class Store {
    public int signin_reward = 1;
    public List<City> cities = new ArrayList<>();
    public List<User> users = new ArrayList<>();
    public List<Notice> notices = new ArrayList<>();
    public List<NoticeRead> noticeReads = new ArrayList<>();
    public List<Message> messages = new ArrayList<>();
    /** area/typelst: types for a video report. */
    public List<ViolationType> typelst = new ArrayList<>();
    /** area/typelst_pz: sub-types of 违法停车 for a photo report. */
    public List<ViolationType> typelst_pz = new ArrayList<>();
    /** Types the app sends without listing them ("15" 其它违章, "16"). */
    public List<ViolationType> fixed_types = new ArrayList<>();
    public List<Report> reports = new ArrayList<>();
    public List<RedPacket> redpackets = new ArrayList<>();
    public List<Post> posts = new ArrayList<>();
    public List<Comment> comments = new ArrayList<>();
    public List<Like> likes = new ArrayList<>();
    public List<WalletRecord> wallet = new ArrayList<>();
    public List<SignIn> signins = new ArrayList<>();
    public List<Feedback> feedbacks = new ArrayList<>();
    public Version version = new Version();
    public List<PhoneModel> phoneModels = new ArrayList<>();
    /** The SMS gateway's log: every code "sent", oldest first. */
    public List<Sms> sms = new ArrayList<>();
    /** HTML of the fixed pages by name: duty, help. */
    public Map<String, String> pages = new LinkedHashMap<>();
    /** OSS objects of bucket xiakexing by key. */
    public Map<String, StoredObject> objects = new LinkedHashMap<>();
    /** Open multipart uploads by upload id. */
    public Map<String, Upload> uploads = new LinkedHashMap<>();

    public static final class City {
        public String adcode, city_name;
        public int city_state, paizhao, jietu, ptime, free_times;
        public List<Ad> kjgg = new ArrayList<>(), sygg = new ArrayList<>(), qwfbgg = new ArrayList<>();
    }

    public static final class Ad {
        public int adv_id;
        public String adv_name = "", adv_image = "", adv_url = "";
    }

    public static final class User {
        public int member_id;
        public String member_mobile, password, token = "";
        public String member_nickname = "", member_avatar = "", member_location = "", member_plate = "", member_images = "";
        /** Real-name state: 0 none, 1 verified, 2 refused, 3 under review. */
        public int member_state;
        public int member_black, police, balance, withdrawn;
        /** The real-name record. */
        public String real_name = "", card = "", address = "", pay_type = "", pay_account = "";
        public int sex;
        public long reg_time;
    }

    public static final class Notice {
        /** type 0 urgent, 1 official, 2 tip. */
        public int auth_id, type, auth_admin_id, auth_read;
        public String city, auth_title = "", auth_content = "", auth_introduce = "", pic = "";
        public String road_content = "", road_time = "", road_id = "", road_coordinates = "";
        public long auth_add_time;
    }

    public static final class NoticeRead {
        public int member_id, auth_id;
    }

    public static final class Message {
        public int message_id, member_id, message_inform, message_state;
        public String message_title = "", message_body = "";
        public long message_time;
    }

    public static final class ViolationType {
        public String type_id, name;
    }

    public static final class Report {
        public int inform_id, member_id;
        public String inform_plate = "", inform_type_id = "", type_name = "", inform_car_type = "", inform_road = "";
        public List<String> inform_images = new ArrayList<>();
        public String inform_video = "", inform_local_coord = "", inform_city = "";
        public long inform_illtime, inform_addtime;
        /** "1" first review, "3"/"6" refused, "4" waiting for the final review, "5" passed. */
        public String inform_first_state = "1";
    }

    public static final class RedPacket {
        /** nid is the report (inform_id) the packet belongs to. */
        public int id, nid, type, jine, xunijine, renshudizeng, jinedizeng;
        public String name = "";
        /** member_id of the grabber, 0 while unclaimed. */
        public int claimed_by;
        public long claim_time;
    }

    public static final class Post {
        public int offer_id, member_id, offer_class_id;
        public String offer_city = "", offer_title = "", offer_content = "", offer_video = "";
        public List<String> offer_imgs = new ArrayList<>();
        public long offer_publish_time;
        public int offer_top, offer_verify = 1, offer_click, offer_like_count, offer_comment_count, share;
    }

    public static final class Comment {
        public int comment_id, post_id, member_id, like_count, sub_count, comment_type;
        public String comment_message = "";
        public long comment_time;
    }

    public static final class Like {
        public int member_id, target_id, type;
    }

    public static final class WalletRecord {
        public int id, member_id, jine;
        public String type = "";
        public long time;
    }

    public static final class SignIn {
        public int member_id, reward;
        public String day;
        public long time;
    }

    public static final class Feedback {
        public int fb_id, member_id, type;
        public String fb_content = "", fankui = "";
        public long fb_time;
    }

    public static final class Version {
        public int type = 1;
        public String app_versions = "1.0", app_size = "", app_content = "", app_address = "";
    }

    public static final class PhoneModel {
        public int member_id;
        public String mobile_type;
        public long time;
    }

    public static final class Sms {
        public String mobile, send_type, code;
        public long time;
        public boolean used;
    }

    public static final class StoredObject {
        public String key, content_type, etag;
        public byte[] data;
        public long time;
    }

    public static final class Upload {
        public String key, content_type;
        public TreeMap<Integer, byte[]> parts = new TreeMap<>();
    }

    public static Store load(File seed) throws Exception {
        try (Reader in = new InputStreamReader(new FileInputStream(seed), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, Store.class);
        }
    }

    public User user(String mobile) {
        for (User u : users) if (u.member_mobile.equals(mobile)) return u;
        return null;
    }

    public User userById(int id) {
        for (User u : users) if (u.member_id == id) return u;
        return null;
    }

    public User userByToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (User u : users) if (token.equals(u.token)) return u;
        return null;
    }

    /** A city by adcode or by name. */
    public City city(String codeOrName) {
        for (City c : cities) if (c.adcode.equals(codeOrName) || c.city_name.equals(codeOrName)) return c;
        return null;
    }

    public Post post(int id) {
        for (Post p : posts) if (p.offer_id == id) return p;
        return null;
    }

    public Report report(int id) {
        for (Report r : reports) if (r.inform_id == id) return r;
        return null;
    }

    public RedPacket packetOf(int informId) {
        for (RedPacket p : redpackets) if (p.nid == informId) return p;
        return null;
    }

    public String typeName(String typeId) {
        for (List<ViolationType> l : java.util.Arrays.asList(typelst, typelst_pz, fixed_types))
            for (ViolationType t : l) if (t.type_id.equals(typeId)) return t.name;
        return null;
    }

    public int balanceAdd(User u, int jine, String type) {
        u.balance += jine;
        WalletRecord w = new WalletRecord();
        w.id = 1;
        for (WalletRecord o : wallet) w.id = Math.max(w.id, o.id + 1);
        w.member_id = u.member_id;
        w.jine = jine;
        w.type = type;
        w.time = StubServer.now();
        wallet.add(w);
        return u.balance;
    }
}
