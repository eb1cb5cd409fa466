/*
 * Stand-in for the app's REST backend: the server behind com.privivik.app.network.WebAPIService
 * (and, in deezer(), the answer of the Deezer search API that WebAPIManager.getDeezerAudios calls).
 * Written from the app's callers and models: every endpoint with real logic over in-memory state
 * (users, tokens, one-time codes, follows, blocks, posts, likes, views, comments, reports, hashtags,
 * audios, notifications). JSON keys are spelled as the app's models spell them ("aditional_data");
 * strings are never null, booleans are JSON booleans, ids and counts are strings.
 * One instance per StubServer; no static mutable state.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Backend {

    static final int PAGE_SIZE = 10;
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC);
    private static final Pattern TAG = Pattern.compile("#([\\p{L}\\p{N}_]+)");
    private static final Set<String> SOCIAL = Set.of("facebook", "google", "twitter", "instagram");
    /** Routes whose last path segment is a parameter. */
    private static final Set<String> WITH_ARG = Set.of("user-profile", "mark-private-status", "mark-notification-status",
            "followers", "followings", "video/user", "image/user", "video/comments", "image/comments", "video/details",
            "hashtag", "search");

    static final class Upload {
        final String filename;
        final byte[] data;
        Upload(String filename, byte[] data) { this.filename = filename; this.data = data; }
    }

    /** A refusal: success -1 (token missing or not valid) or 0 with a message. */
    static final class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        Refusal(int code, String message) { super(message); this.code = code; }
    }

    static final class User {
        final String id;
        String name = "", username = "", mobile = "", email = "", avatar = "", cover = "", instagram = "", youtube = "",
                provider = "", providerId = "", deviceToken = "";
        int notify = 1, priv = 0;
        final LinkedHashMap<String, Long> following = new LinkedHashMap<>(); // followed id -> order of the follow
        final Set<String> blocked = new LinkedHashSet<>();
        User(String id) { this.id = id; }
    }

    static final class Audio {
        final String id;
        String title = "", description = "", file = "", image = "", source = "", owner = "";
        long order;
        Audio(String id) { this.id = id; }
    }

    static final class Post {
        final String id, kind, owner;
        final long time = System.currentTimeMillis();
        String description = "", file = "", thumb = "", audio = "";
        boolean active = true, duetable, dueted;
        int views;
        final Set<String> likes = new LinkedHashSet<>(), reporters = new HashSet<>();
        final List<String> tags = new ArrayList<>();
        final List<Comment> comments = new ArrayList<>();
        Post(String id, String kind, String owner) { this.id = id; this.kind = kind; this.owner = owner; }
    }

    static final class Comment {
        final String id, post, user, text;
        final long time = System.currentTimeMillis();
        Comment(String id, String post, String user, String text) { this.id = id; this.post = post; this.user = user; this.text = text; }
    }

    static final class Notice {
        final String to, from, action, post, comment;
        final long time = System.currentTimeMillis();
        boolean read;
        Notice(String to, String from, String action, String post, String comment) {
            this.to = to; this.from = from; this.action = action; this.post = post; this.comment = comment;
        }
    }

    private final Media media;
    private final String root; // http://127.0.0.1:<port>/
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>(); // token -> user id
    private final Map<String, String> otps = new HashMap<>(); // mobile number -> pending code
    private final Map<String, Post> posts = new LinkedHashMap<>();
    private final Map<String, Audio> audios = new LinkedHashMap<>();
    private final Map<String, Comment> comments = new HashMap<>();
    private final List<Notice> notices = new ArrayList<>();
    private final Map<String, String> tagIds = new LinkedHashMap<>(); // hashtag name -> id
    private long nextUser = 1, nextPost = 1, nextComment = 1, nextAudio, nextFile = 1, order = 1;
    private String token = ""; // the token of the call being answered

    Backend(Media media, String root) {
        this.media = media;
        this.root = root;
        long max = 0;
        for (Media.Song s : media.songs) {
            Audio a = new Audio(s.id);
            a.title = s.title;
            a.description = s.artist + " - " + s.album;
            a.file = s.audioFile();
            a.image = s.coverFile();
            a.source = "catalogue";
            audios.put(a.id, a);
            try { max = Math.max(max, Long.parseLong(s.id)); } catch (NumberFormatException ignored) { /* not numeric */ }
        }
        nextAudio = max + 1;
    }

    synchronized String pendingOtp(String mobile) { return otps.get(mobile); }

    // region dispatch

    /** Answers one call under /api/: rawSegments are the path's segments, still URL-encoded. */
    synchronized JsonObject call(List<String> rawSegments, Map<String, String> f, Map<String, Upload> files, String bearer) {
        if (rawSegments.isEmpty()) return null;
        String whole = decode(String.join("/", rawSegments));
        String route = whole, arg = "";
        String prefix = decode(String.join("/", rawSegments.subList(0, rawSegments.size() - 1)));
        if (WITH_ARG.contains(prefix)) {
            route = prefix + "/{}";
            arg = decode(rawSegments.get(rawSegments.size() - 1));
        }
        token = bearer == null ? "" : bearer;
        User me = users.get(tokens.get(token));
        try {
            return route(route, arg, f, files, me);
        } catch (Refusal r) {
            return refusal(route, r.code, r.getMessage(), me);
        }
    }

    private JsonObject route(String route, String arg, Map<String, String> f, Map<String, Upload> files, User me) {
        switch (route) {
            case "send-otp": return sendOtp(f);
            case "verify-otp": return verifyOtp(f);
            case "login": return login(f);
            case "user-profile/{}": return profile(arg, me);
            case "update-profile": return updateProfile(f, files, need(me));
            case "mark-private-status/{}": return markStatus(arg, need(me), true);
            case "mark-notification-status/{}": return markStatus(arg, need(me), false);
            case "ambassadors": return ambassadors(f, me);
            case "followers/{}": return followers(arg, f, me);
            case "followings/{}": return followings(arg, f, me);
            case "blocked-users": return blockedUsers(need(me));
            case "audios": return audioList(f, me);
            case "video/foryou": return feed("video", f, me, false);
            case "video/following": return feed("video", f, need(me), true);
            case "image/foryou": return feed("image", f, me, false);
            case "video/user/{}": return userPosts("video", arg, f, me);
            case "image/user/{}": return userPosts("image", arg, f, me);
            case "video/store": return videoStore(f, files, need(me));
            case "image/store": return imageStore(f, files, need(me));
            case "video/like-unlike": return likeUnlike(text(f, "video_id"), need(me));
            case "image/like-unlike": return likeUnlike(text(f, "image_id"), need(me));
            case "video/delete": return delete(text(f, "video_id"), need(me));
            case "image/delete": return delete(text(f, "image_id"), need(me));
            case "follow-unfollow": return followUnfollow(text(f, "user_id"), need(me));
            case "block-unblock": return blockUnblock(text(f, "user_id"), need(me));
            case "video/mark-viewed": return markViewed(text(f, "video_id"), me);
            case "video/comment": return addComment(text(f, "video_id"), text(f, "text"), need(me));
            case "image/comment": return addComment(text(f, "image_id"), text(f, "text"), need(me));
            case "video/comment/delete":
            case "image/comment/delete": return deleteComment(text(f, "id"), need(me));
            case "video/comments/{}":
            case "image/comments/{}": return commentList(arg, f, me);
            case "video/details/{}": return details(arg, me);
            case "popular-hashtags": return popularHashtags(f, me);
            case "hashtag/{}": return hashtag(arg, f, me);
            case "notifications": return notifications(need(me));
            case "video/report": return report(text(f, "video_id"), need(me));
            case "search/{}": return search(arg, me);
            default: return null;
        }
    }

    /** The answer to a refused call, shaped like the call's response model so that no object the app reads is missing. */
    private JsonObject refusal(String route, int code, String message, User me) {
        JsonObject o = new JsonObject();
        o.addProperty("success", code);
        o.addProperty("message", message);
        switch (route) {
            case "send-otp":
                o.addProperty("otp", "");
                break;
            case "verify-otp": case "login": case "user-profile/{}": case "update-profile": case "mark-private-status/{}":
            case "mark-notification-status/{}": case "video/store": case "image/store":
                o.add("data", userJson(new User(""), null, null));
                break;
            case "video/details/{}":
                o.add("data", postJson(new Post("", "video", ""), null));
                o.add("aditional_data", extra(false, me));
                break;
            case "video/like-unlike": case "image/like-unlike":
                o.add("data", likeJson(new Post("", "video", ""), null));
                break;
            default:
                o.add("data", new JsonArray());
                o.add("aditional_data", extra(false, me));
        }
        return o;
    }

    private static User need(User me) {
        if (me == null) throw new Refusal(-1, "Your session has expired, please log in again");
        return me;
    }

    private static Refusal no(String message) { return new Refusal(0, message); }

    // endregion

    // region sign-in and profile

    private JsonObject sendOtp(Map<String, String> f) {
        String mobile = text(f, "mobile_no");
        if (mobile.isEmpty()) throw no("Please enter your mobile number");
        JsonObject o = ok("We have sent a verification code to " + mobile);
        o.addProperty("otp", issueOtp(mobile));
        return o;
    }

    private String issueOtp(String mobile) {
        String code = String.format("%04d", random.nextInt(10000));
        otps.put(mobile, code);
        System.out.println("OTP for " + mobile + ": " + code);
        return code;
    }

    private JsonObject verifyOtp(Map<String, String> f) {
        String mobile = text(f, "mobile_no"), code = text(f, "otp");
        String pending = otps.get(mobile);
        if (mobile.isEmpty()) throw no("Please enter your mobile number");
        if (pending == null) throw no("Please ask for a new verification code");
        if (!pending.equals(code)) throw no("The verification code is not correct");
        otps.remove(mobile);
        User u = users.values().stream().filter(x -> x.mobile.equals(mobile)).findFirst().orElse(null);
        if (u == null) {
            u = newUser();
            u.mobile = mobile;
            u.provider = "mobile_no";
        }
        if (!text(f, "device_token").isEmpty()) u.deviceToken = text(f, "device_token");
        return signedIn(u);
    }

    private JsonObject login(Map<String, String> f) {
        String provider = text(f, "provider");
        if (provider.equals("mobile_no")) {
            String mobile = text(f, "mobile_no");
            if (mobile.isEmpty()) throw no("Please enter your mobile number");
            issueOtp(mobile);
            User shell = new User("");
            shell.mobile = mobile;
            JsonObject o = ok("We have sent a verification code to " + mobile);
            o.add("data", userJson(shell, null, null));
            return o;
        }
        if (!SOCIAL.contains(provider)) throw no("This sign-in method is not supported");
        String id = text(f, "provider_id");
        if (id.isEmpty()) throw no("Sign-in failed: no account id from " + provider);
        User u = users.values().stream().filter(x -> x.provider.equals(provider) && x.providerId.equals(id)).findFirst().orElse(null);
        if (u == null) {
            u = newUser();
            u.provider = provider;
            u.providerId = id;
            u.name = text(f, "provider_name");
            u.email = text(f, "provider_email");
            u.avatar = text(f, "provider_avatar");
            u.mobile = text(f, "mobile_no");
            if (!u.name.isEmpty()) u.username = freeUsername(u);
        }
        if (!text(f, "device_token").isEmpty()) u.deviceToken = text(f, "device_token");
        return signedIn(u);
    }

    private User newUser() {
        User u = new User(String.valueOf(nextUser++));
        users.put(u.id, u);
        return u;
    }

    private JsonObject signedIn(User u) {
        byte[] b = new byte[20];
        random.nextBytes(b);
        StringBuilder t = new StringBuilder();
        for (byte x : b) t.append(String.format("%02x", x));
        tokens.put(t.toString(), u.id);
        JsonObject o = ok("Logged in successfully");
        o.add("data", userJson(u, u, t.toString()));
        return o;
    }

    /** A username made from the name, unique among users. */
    private String freeUsername(User u) {
        String base = u.name.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_]", "");
        if (base.isEmpty()) base = "user";
        return usernameTaken(base, u) ? base + u.id : base;
    }

    private boolean usernameTaken(String name, User except) {
        return users.values().stream().anyMatch(x -> x != except && x.username.equalsIgnoreCase(name));
    }

    private JsonObject profile(String id, User me) {
        User u = user(id);
        if (me != null && u.blocked.contains(me.id)) throw no("This user is not available");
        JsonObject o = ok("Profile");
        o.add("data", userJson(u, me, u == me ? token : null));
        return o;
    }

    private JsonObject updateProfile(Map<String, String> f, Map<String, Upload> files, User me) {
        String name = text(f, "name"), username = text(f, "username").replaceAll("^@", "");
        String email = text(f, "email"), mobile = text(f, "mobile_no");
        if (name.isEmpty()) throw no("Please enter name");
        if (!username.isEmpty() && usernameTaken(username, me)) throw no("This username is already taken");
        if (!mobile.isEmpty() && !mobile.equals(me.mobile)
                && users.values().stream().anyMatch(x -> x != me && x.mobile.equals(mobile))) {
            throw no("This mobile number belongs to another account");
        }
        me.name = name;
        if (!username.isEmpty()) me.username = username;
        else if (me.username.isEmpty()) me.username = freeUsername(me);
        if (!email.isEmpty()) me.email = email;
        if (!mobile.isEmpty()) me.mobile = mobile;
        me.instagram = text(f, "instagram_id");
        me.youtube = text(f, "youtube_id");
        if (hasFile(files, "avatar")) me.avatar = url(save(files.get("avatar"), "avatar", ".jpg"));
        if (hasFile(files, "cover")) me.cover = url(save(files.get("cover"), "cover", ".jpg"));
        JsonObject o = ok("Your profile has been updated");
        o.add("data", userJson(me, me, token));
        return o;
    }

    private JsonObject markStatus(String value, User me, boolean privacy) {
        if (!value.equals("1") && !value.equals("0")) throw no("The status must be 1 or 0");
        int on = Integer.parseInt(value);
        String message;
        if (privacy) {
            me.priv = on;
            message = on == 1 ? "Your account is now private" : "Your account is now public";
        } else {
            me.notify = on;
            message = on == 1 ? "Notifications are on" : "Notifications are off";
        }
        JsonObject o = ok(message);
        o.add("data", userJson(me, me, token));
        return o;
    }

    // endregion

    // region people

    private JsonObject ambassadors(Map<String, String> f, User me) {
        String term = text(f, "search_term").toLowerCase(Locale.ROOT);
        List<User> list = new ArrayList<>();
        for (User u : users.values()) {
            if (u.name.isEmpty() || u == me || blockedPair(me, u)) continue;
            if (term.isEmpty() || (u.name + "\n" + u.username + "\n" + u.email).toLowerCase(Locale.ROOT).contains(term)) list.add(u);
        }
        Collections.reverse(list);
        list.sort(Comparator.comparingInt((User u) -> -followersOf(u).size()));
        return page("Ambassadors", list, f, u -> {
            JsonObject j = new JsonObject();
            j.addProperty("id", u.id);
            j.addProperty("name", u.name);
            j.addProperty("email", u.email);
            j.addProperty("username", u.username);
            j.addProperty("avatar", u.avatar);
            j.addProperty("followers_count", String.valueOf(followersOf(u).size()));
            j.addProperty("instagram_id", u.instagram);
            j.addProperty("youtube_id", u.youtube);
            j.addProperty("is_followed_by_me", follows(me, u));
            return j;
        }, me);
    }

    private JsonObject followers(String id, Map<String, String> f, User me) {
        User u = user(id);
        List<User> list = followersOf(u);
        list.removeIf(x -> blockedPair(me, x));
        return page("Followers", list, f, x -> personJson(x, me), me);
    }

    private JsonObject followings(String id, Map<String, String> f, User me) {
        User u = user(id);
        List<User> list = new ArrayList<>();
        for (String x : u.following.keySet()) if (users.containsKey(x)) list.add(users.get(x));
        Collections.reverse(list);
        list.removeIf(x -> blockedPair(me, x));
        return page("Followings", list, f, x -> personJson(x, me), me);
    }

    /** Followers of u, the latest follow first. */
    private List<User> followersOf(User u) {
        List<User> list = new ArrayList<>();
        for (User x : users.values()) if (x.following.containsKey(u.id)) list.add(x);
        list.sort(Comparator.comparingLong((User x) -> -x.following.get(u.id)));
        return list;
    }

    private JsonObject blockedUsers(User me) {
        List<User> list = new ArrayList<>();
        for (String id : me.blocked) if (users.containsKey(id)) list.add(users.get(id));
        Collections.reverse(list);
        return all(list.isEmpty() ? "You have not blocked anyone" : "Blocked users", list, u -> {
            JsonObject j = new JsonObject();
            j.addProperty("id", u.id);
            j.addProperty("name", u.name);
            j.addProperty("username", u.username);
            j.addProperty("avatar", u.avatar);
            j.addProperty("followers", String.valueOf(followersOf(u).size()));
            return j;
        }, me);
    }

    private JsonObject followUnfollow(String id, User me) {
        User u = user(id);
        if (u == me) throw no("You cannot follow yourself");
        if (blockedPair(me, u)) throw no("You cannot follow this user");
        String message;
        if (me.following.remove(u.id) != null) {
            notices.removeIf(n -> n.action.equals("follow") && n.from.equals(me.id) && n.to.equals(u.id));
            message = "You unfollowed " + display(u);
        } else {
            me.following.put(u.id, order++);
            notices.add(new Notice(u.id, me.id, "follow", "", ""));
            message = "You are now following " + display(u);
        }
        JsonObject o = ok(message);
        o.add("data", new JsonArray());
        o.add("aditional_data", extra(false, me));
        return o;
    }

    private JsonObject blockUnblock(String id, User me) {
        User u = user(id);
        if (u == me) throw no("You cannot block yourself");
        String message;
        if (me.blocked.remove(u.id)) {
            message = display(u) + " has been unblocked";
        } else {
            me.blocked.add(u.id);
            me.following.remove(u.id);
            u.following.remove(me.id);
            message = display(u) + " has been blocked";
        }
        JsonObject o = blockedUsers(me);
        o.addProperty("message", message);
        return o;
    }

    // endregion

    // region posts

    private JsonObject feed(String kind, Map<String, String> f, User me, boolean followingOnly) {
        List<Post> list = new ArrayList<>();
        for (Post p : posts.values()) {
            if (!p.kind.equals(kind) || !canSee(me, p)) continue;
            if (followingOnly && !me.following.containsKey(p.owner)) continue;
            list.add(p);
        }
        Collections.reverse(list);
        return page(kind.equals("video") ? "Videos" : "Pictures", list, f, p -> postJson(p, me), me);
    }

    private JsonObject userPosts(String kind, String id, Map<String, String> f, User me) {
        User u = user(id);
        if (me != null && u.blocked.contains(me.id)) throw no("This user is not available");
        List<Post> list = new ArrayList<>();
        for (Post p : posts.values()) if (p.owner.equals(u.id) && p.kind.equals(kind) && canSee(me, p)) list.add(p);
        Collections.reverse(list);
        String message = u.priv == 1 && u != me && !follows(me, u) ? "This account is private" : "Posts";
        return page(message, list, f, p -> postJson(p, me), me);
    }

    private JsonObject videoStore(Map<String, String> f, Map<String, Upload> files, User me) {
        if (!hasFile(files, "file")) throw no("Please choose a video to post");
        Post p = newPost("video", me, f);
        p.file = save(files.get("file"), "video", ".mp4");
        p.thumb = hasFile(files, "image") ? save(files.get("image"), "thumb", ".jpg") : media.thumbnail(p.file, "thumb-" + nextFile++ + ".jpg");
        p.duetable = flag(text(f, "is_duetable"));
        p.dueted = flag(text(f, "is_dueted"));
        Audio a = audios.get(text(f, "system_audio_id"));
        if (a == null) {
            String file = hasFile(files, "audio_file") ? save(files.get("audio_file"), "audio", ".mp3")
                    : media.audioTrack(p.file, "audio-" + nextFile++ + ".mp3");
            if (!file.isEmpty()) {
                a = new Audio(String.valueOf(nextAudio++));
                a.file = file;
                a.title = text(f, "audio_title").isEmpty() ? "Original sound" : text(f, "audio_title");
                a.description = text(f, "audio_description").isEmpty() ? display(me) : text(f, "audio_description");
                a.image = hasFile(files, "audio_image") ? save(files.get("audio_image"), "audioimage", ".jpg") : p.thumb;
                a.source = text(f, "audio_source").isEmpty() ? "user-generated" : text(f, "audio_source");
                a.owner = me.id;
                a.order = order++;
                audios.put(a.id, a);
            }
        }
        p.audio = a == null ? "" : a.id;
        JsonObject o = ok("Your video has been posted");
        o.add("data", userJson(me, me, token));
        return o;
    }

    private JsonObject imageStore(Map<String, String> f, Map<String, Upload> files, User me) {
        if (!hasFile(files, "file")) throw no("Please choose a picture to post");
        Post p = newPost("image", me, f);
        p.file = save(files.get("file"), "image", ".jpg");
        p.thumb = p.file;
        JsonObject o = ok("Your picture has been posted");
        o.add("data", userJson(me, me, token));
        return o;
    }

    private Post newPost(String kind, User me, Map<String, String> f) {
        Post p = new Post(String.valueOf(nextPost++), kind, me.id);
        p.description = text(f, "description");
        p.active = !text(f, "active").equals("0");
        Matcher m = TAG.matcher(p.description);
        while (m.find()) {
            String tag = m.group(1).toLowerCase(Locale.ROOT);
            if (!p.tags.contains(tag)) p.tags.add(tag);
            tagIds.computeIfAbsent(tag, t -> String.valueOf(tagIds.size() + 1));
        }
        posts.put(p.id, p);
        return p;
    }

    private JsonObject likeUnlike(String id, User me) {
        Post p = visiblePost(id, me);
        String message;
        if (p.likes.remove(me.id)) {
            notices.removeIf(n -> n.action.equals("like") && n.from.equals(me.id) && n.post.equals(p.id));
            message = "Unliked";
        } else {
            p.likes.add(me.id);
            if (!p.owner.equals(me.id)) notices.add(new Notice(p.owner, me.id, "like", p.id, ""));
            message = "Liked";
        }
        JsonObject o = ok(message);
        o.add("data", likeJson(p, me));
        return o;
    }

    private JsonObject delete(String id, User me) {
        Post p = posts.get(id);
        if (p == null) throw no("This post does not exist");
        if (!p.owner.equals(me.id)) throw no("You can delete only your own posts");
        posts.remove(id);
        for (Comment c : p.comments) comments.remove(c.id);
        notices.removeIf(n -> n.post.equals(id));
        return all(p.kind.equals("video") ? "Your video has been deleted" : "Your picture has been deleted",
                new ArrayList<User>(), u -> new JsonObject(), me);
    }

    private JsonObject markViewed(String id, User me) {
        Post p = visiblePost(id, me);
        p.views++;
        return all("Viewed", List.of(p), x -> postJson(x, me), me);
    }

    private JsonObject report(String id, User me) {
        Post p = posts.get(id);
        if (p == null) throw no("This post does not exist");
        String message = p.reporters.add(me.id) ? "Thank you, this post has been reported" : "You have already reported this post";
        return all(message, new ArrayList<User>(), u -> new JsonObject(), me);
    }

    private JsonObject details(String id, User me) {
        Post p = visiblePost(id, me);
        JsonObject o = ok("Details");
        o.add("data", postJson(p, me));
        o.add("aditional_data", extra(false, me));
        return o;
    }

    private Post visiblePost(String id, User me) {
        Post p = posts.get(id);
        if (p == null || !canSee(me, p)) throw no("This post is not available");
        return p;
    }

    // endregion

    // region comments

    private JsonObject commentList(String id, Map<String, String> f, User me) {
        Post p = visiblePost(id, me);
        List<Comment> list = new ArrayList<>();
        for (Comment c : p.comments) if (users.containsKey(c.user) && !blockedPair(me, users.get(c.user))) list.add(c);
        Collections.reverse(list);
        return page("Comments", list, f, this::commentJson, me);
    }

    private JsonObject addComment(String id, String text, User me) {
        Post p = visiblePost(id, me);
        if (text.isEmpty()) throw no("Please write a comment");
        Comment c = new Comment(String.valueOf(nextComment++), p.id, me.id, text);
        p.comments.add(c);
        comments.put(c.id, c);
        if (!p.owner.equals(me.id)) notices.add(new Notice(p.owner, me.id, "comment", p.id, c.id));
        return all("Your comment has been added", List.of(c), this::commentJson, me);
    }

    private JsonObject deleteComment(String id, User me) {
        Comment c = comments.get(id);
        if (c == null) throw no("This comment does not exist");
        Post p = posts.get(c.post);
        if (!c.user.equals(me.id) && (p == null || !p.owner.equals(me.id))) throw no("You can delete only your own comments");
        comments.remove(id);
        if (p != null) p.comments.remove(c);
        notices.removeIf(n -> n.comment.equals(id));
        return all("The comment has been deleted", new ArrayList<Comment>(), this::commentJson, me);
    }

    private JsonObject commentJson(Comment c) {
        JsonObject j = new JsonObject();
        User u = users.getOrDefault(c.user, new User(""));
        j.addProperty("id", c.id);
        j.addProperty("text", c.text);
        j.addProperty("created_at", DATE.format(Instant.ofEpochMilli(c.time)));
        j.addProperty("created_at_label", ago(c.time));
        JsonObject ju = new JsonObject();
        ju.addProperty("id", u.id);
        ju.addProperty("name", u.name);
        ju.addProperty("username", u.username);
        ju.addProperty("avatar", u.avatar);
        j.add("user", ju);
        return j;
    }

    // endregion

    // region hashtags, search, audios, notifications

    /** Hashtag name -> the videos the viewer can see that carry it, newest first. */
    private Map<String, List<Post>> tagged(User me) {
        Map<String, List<Post>> map = new LinkedHashMap<>();
        List<Post> all = new ArrayList<>(posts.values());
        Collections.reverse(all);
        for (Post p : all) {
            if (!p.kind.equals("video") || !canSee(me, p)) continue;
            for (String t : p.tags) map.computeIfAbsent(t, x -> new ArrayList<>()).add(p);
        }
        return map;
    }

    private JsonObject popularHashtags(Map<String, String> f, User me) {
        Map<String, List<Post>> map = tagged(me);
        List<String> names = new ArrayList<>(map.keySet());
        names.sort(Comparator.comparingInt((String t) -> -map.get(t).size()).thenComparing(t -> t));
        return page("Popular hashtags", names, f, t -> {
            JsonObject j = new JsonObject();
            j.addProperty("id", tagIds.get(t));
            j.addProperty("name", t);
            j.addProperty("videos_count", String.valueOf(map.get(t).size()));
            JsonArray videos = new JsonArray();
            for (Post p : map.get(t).subList(0, Math.min(PAGE_SIZE, map.get(t).size()))) videos.add(postJson(p, me));
            j.add("videos", videos);
            return j;
        }, me);
    }

    /** hashid is the hashtag's id, or its name with or without '#'. */
    private JsonObject hashtag(String hashid, Map<String, String> f, User me) {
        String name = null;
        for (Map.Entry<String, String> e : tagIds.entrySet()) if (e.getValue().equals(hashid)) name = e.getKey();
        String asName = hashid.replaceFirst("^#", "").toLowerCase(Locale.ROOT);
        if (name == null && tagIds.containsKey(asName)) name = asName;
        if (name == null) throw no("This hashtag does not exist");
        return page("#" + name, tagged(me).getOrDefault(name, new ArrayList<>()), f, p -> postJson(p, me), me);
    }

    private JsonObject search(String query, User me) {
        String q = query.trim().toLowerCase(Locale.ROOT);
        String tq = q.replaceFirst("^#", "");
        JsonArray data = new JsonArray();
        for (User u : users.values()) {
            if (u.name.isEmpty() || blockedPair(me, u)) continue;
            if (!(u.name + "\n" + u.username).toLowerCase(Locale.ROOT).contains(q)) continue;
            JsonObject j = new JsonObject();
            j.addProperty("id", u.id);
            j.addProperty("title", u.name);
            j.addProperty("type", "user");
            j.addProperty("avatar", u.avatar);
            j.addProperty("videos_count", String.valueOf(posts.values().stream().filter(p -> p.owner.equals(u.id) && p.kind.equals("video") && canSee(me, p)).count()));
            data.add(j);
        }
        for (Map.Entry<String, List<Post>> e : tagged(me).entrySet()) {
            if (tq.isEmpty() || !e.getKey().contains(tq)) continue;
            JsonObject j = new JsonObject();
            j.addProperty("id", tagIds.get(e.getKey()));
            j.addProperty("title", e.getKey());
            j.addProperty("type", "hashtag");
            j.addProperty("avatar", "");
            j.addProperty("videos_count", String.valueOf(e.getValue().size()));
            data.add(j);
        }
        JsonObject o = ok(data.size() == 0 ? "No results" : "Results");
        o.add("data", data);
        return o;
    }

    /** The catalogue songs first, then the sounds of posted videos (newest first) whose owners the viewer may see. */
    private JsonObject audioList(Map<String, String> f, User me) {
        String term = text(f, "search_term").toLowerCase(Locale.ROOT);
        List<Audio> list = new ArrayList<>(), uploaded = new ArrayList<>();
        for (Audio a : audios.values()) {
            if (!term.isEmpty() && !(a.title + "\n" + a.description).toLowerCase(Locale.ROOT).contains(term)) continue;
            if (a.owner.isEmpty()) list.add(a);
            else if (users.containsKey(a.owner) && canSeeUser(me, users.get(a.owner))) uploaded.add(a);
        }
        uploaded.sort(Comparator.comparingLong((Audio a) -> -a.order));
        list.addAll(uploaded);
        return page("Audios", list, f, this::audioJson, me);
    }

    private JsonObject notifications(User me) {
        List<Notice> list = new ArrayList<>();
        for (Notice n : notices) if (shown(n, me)) list.add(n);
        Collections.reverse(list);
        JsonArray data = new JsonArray();
        for (Notice n : list) {
            User from = users.get(n.from);
            Post p = posts.get(n.post);
            String what = p == null ? "" : p.kind.equals("video") ? "video" : "picture";
            JsonObject j = new JsonObject();
            switch (n.action) {
                case "like":
                    j.addProperty("description", display(from) + " liked your " + what);
                    j.addProperty("title", "New like");
                    break;
                case "comment":
                    Comment c = comments.get(n.comment);
                    j.addProperty("description", display(from) + " commented on your " + what + ": " + (c == null ? "" : c.text));
                    j.addProperty("title", "New comment");
                    break;
                default:
                    j.addProperty("description", display(from) + " started following you");
                    j.addProperty("title", "New follower");
            }
            j.addProperty("action", n.action);
            j.addProperty("notifiable_type", p == null ? "user" : p.kind);
            j.addProperty("notifiable_id", p == null ? from.id : p.id);
            j.addProperty("is_read", n.read ? "1" : "0");
            j.addProperty("created_at_label", ago(n.time));
            j.add("created_by", personJson(from, me));
            j.add("notifiable", postJson(p == null ? new Post("", "video", "") : p, me));
            data.add(j);
        }
        for (Notice n : list) n.read = true;
        JsonObject o = ok(data.size() == 0 ? "No notifications yet" : "Notifications");
        o.add("data", data);
        o.add("aditional_data", extra(false, me));
        return o;
    }

    private boolean shown(Notice n, User me) {
        User from = users.get(n.from);
        return n.to.equals(me.id) && from != null && !blockedPair(me, from) && (n.post.isEmpty() || posts.containsKey(n.post));
    }

    /** The Deezer search API's answer (DeezerSongResponse) over the song catalogue. */
    JsonObject deezer(String query) {
        String q = query.trim().toLowerCase(Locale.ROOT);
        JsonArray data = new JsonArray();
        for (Media.Song s : media.songs) {
            if (!q.isEmpty() && !(s.title + "\n" + s.artist + "\n" + s.album).toLowerCase(Locale.ROOT).contains(q)) continue;
            JsonObject j = new JsonObject();
            j.addProperty("id", s.id);
            j.addProperty("title", s.title);
            j.addProperty("preview", url(s.audioFile()));
            j.addProperty("duration", s.seconds);
            JsonObject album = new JsonObject();
            album.addProperty("id", s.albumId);
            album.addProperty("title", s.album);
            album.addProperty("cover_medium", url(s.coverFile()));
            j.add("album", album);
            data.add(j);
        }
        // Deezer's search API pages its results with index and limit and adds a next link while
        // more remain, and its answer has no success or message keys. Here every catalogue song
        // whose title, artist or album contains the query comes back in one answer with no next
        // link, and ok("") adds success and message.
        JsonObject o = ok("");
        o.add("data", data);
        o.addProperty("total", data.size());
        return o;
    }

    // endregion

    // region JSON shapes

    /** LoginData. token is given only to the user's own sign-in and own-profile answers; mobile_no only to the user. */
    private JsonObject userJson(User u, User viewer, String ownToken) {
        boolean self = ownToken != null;
        JsonObject j = new JsonObject();
        j.addProperty("id", u.id);
        j.addProperty("name", u.name);
        j.addProperty("username", u.username);
        j.addProperty("mobile_no", self || u.id.isEmpty() ? u.mobile : "");
        j.addProperty("email", u.email);
        j.addProperty("avatar", u.avatar);
        j.addProperty("cover", u.cover);
        j.addProperty("token", self ? ownToken : "");
        j.addProperty("followers_count", String.valueOf(u.id.isEmpty() ? 0 : followersOf(u).size()));
        j.addProperty("followings_count", String.valueOf(u.following.size()));
        j.addProperty("videos_count", String.valueOf(posts.values().stream().filter(p -> p.owner.equals(u.id) && p.active).count()));
        j.addProperty("is_followed_by_me", follows(viewer, u));
        j.addProperty("is_notification", u.notify);
        j.addProperty("is_private", u.priv);
        j.addProperty("instagram_id", u.instagram);
        j.addProperty("youtube_id", u.youtube);
        return j;
    }

    /** VideoForYouData (videos and pictures alike). */
    private JsonObject postJson(Post p, User viewer) {
        JsonObject j = likeJson(p, viewer);
        j.addProperty("shareable_link", p.id.isEmpty() ? "" : root + "share/" + p.id);
        Audio a = audios.get(p.audio);
        j.add("audio", a == null ? audioJson(new Audio("")) : audioJson(a));
        j.addProperty("is_duetable", p.duetable);
        j.addProperty("is_dueted", p.dueted);
        return j;
    }

    /** VideoLikeUnLikeData. */
    private JsonObject likeJson(Post p, User viewer) {
        JsonObject j = new JsonObject();
        j.addProperty("id", p.id);
        j.addProperty("description", p.description);
        j.addProperty("file_url", url(p.file));
        j.addProperty("image_url", url(p.thumb));
        j.addProperty("likes", String.valueOf(p.likes.size()));
        j.addProperty("views", String.valueOf(p.views));
        j.addProperty("comments", String.valueOf(p.comments.size()));
        j.add("created_by", personJson(users.getOrDefault(p.owner, new User("")), viewer));
        j.addProperty("is_liked", viewer != null && p.likes.contains(viewer.id));
        return j;
    }

    private JsonObject audioJson(Audio a) {
        JsonObject j = new JsonObject();
        j.addProperty("id", a.id);
        j.addProperty("title", a.title);
        j.addProperty("description", a.description);
        j.addProperty("image_url", url(a.image));
        j.addProperty("file_url", url(a.file));
        return j;
    }

    /** CreatedBy / FollowersListData / FollowingListData. */
    private JsonObject personJson(User u, User viewer) {
        JsonObject j = new JsonObject();
        j.addProperty("id", u.id);
        j.addProperty("name", u.name);
        j.addProperty("username", u.username);
        j.addProperty("avatar", u.avatar);
        j.addProperty("is_followed_by_me", follows(viewer, u));
        return j;
    }

    private JsonObject ok(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", 1);
        o.addProperty("message", message);
        return o;
    }

    /** aditional_data: has_more_pages, and the viewer's unread notifications. */
    private JsonObject extra(boolean more, User me) {
        JsonObject j = new JsonObject();
        j.addProperty("has_more_pages", more);
        int unread = 0;
        if (me != null) for (Notice n : notices) if (!n.read && shown(n, me)) unread++;
        j.addProperty("unread_notification_count", unread);
        return j;
    }

    /** One page (query param page, from 1) of a list. */
    private <T> JsonObject page(String message, List<T> list, Map<String, String> f, Function<T, JsonElement> fn, User me) {
        int page;
        try {
            page = Math.max(1, Integer.parseInt(text(f, "page")));
        } catch (NumberFormatException e) {
            page = 1;
        }
        int from = Math.min(list.size(), (page - 1) * PAGE_SIZE), to = Math.min(list.size(), from + PAGE_SIZE);
        JsonObject o = all(message, list.subList(from, to), fn, me);
        o.add("aditional_data", extra(to < list.size(), me));
        return o;
    }

    private <T> JsonObject all(String message, List<T> list, Function<T, JsonElement> fn, User me) {
        JsonArray data = new JsonArray();
        for (T t : list) data.add(fn.apply(t));
        JsonObject o = ok(message);
        o.add("data", data);
        o.add("aditional_data", extra(false, me));
        return o;
    }

    // endregion

    // region rules and helpers

    private boolean canSee(User viewer, Post p) {
        User owner = users.get(p.owner);
        if (owner == null) return false;
        if (owner == viewer) return true;
        return p.active && canSeeUser(viewer, owner);
    }

    /** A private account's posts show only to its followers; blocking hides both ways. */
    private boolean canSeeUser(User viewer, User owner) {
        if (owner == viewer) return true;
        return !blockedPair(viewer, owner) && (owner.priv == 0 || follows(viewer, owner));
    }

    private static boolean blockedPair(User a, User b) {
        return a != null && b != null && (a.blocked.contains(b.id) || b.blocked.contains(a.id));
    }

    private static boolean follows(User a, User b) {
        return a != null && b != null && a.following.containsKey(b.id);
    }

    private User user(String id) {
        User u = users.get(id);
        if (u == null) throw no("This user does not exist");
        return u;
    }

    private static String display(User u) {
        if (u == null) return "Someone";
        return !u.name.isEmpty() ? u.name : !u.username.isEmpty() ? u.username : "Someone";
    }

    /** A text part, trimmed; the app sends the text "null" for a value it did not have, which counts as empty. */
    private static String text(Map<String, String> f, String key) {
        String v = f.getOrDefault(key, "").trim();
        return v.equals("null") ? "" : v;
    }

    private static boolean flag(String v) {
        return v.equals("1") || v.equalsIgnoreCase("true");
    }

    private static boolean hasFile(Map<String, Upload> files, String key) {
        return files.containsKey(key) && files.get(key).data.length > 0;
    }

    private String save(Upload u, String prefix, String defaultExt) {
        String name = u.filename == null ? "" : u.filename;
        int dot = name.lastIndexOf('.');
        String ext = dot >= 0 ? name.substring(dot).toLowerCase(Locale.ROOT).replaceAll("[^.a-z0-9]", "") : "";
        if (ext.length() < 2 || ext.length() > 6) ext = defaultExt;
        String file = prefix + "-" + nextFile++ + ext;
        try {
            Files.write(media.dir.resolve(file), u.data);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return file;
    }

    private String url(String file) {
        if (file == null || file.isEmpty()) return "";
        return file.contains("://") ? file : root + "files/" + file;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private static String ago(long time) {
        long s = Math.max(0, (System.currentTimeMillis() - time) / 1000);
        if (s < 60) return "just now";
        long[] steps = {60, 3600, 86400, 604800};
        String[] units = {"minute", "hour", "day", "week"};
        int i = s < 3600 ? 0 : s < 86400 ? 1 : s < 604800 ? 2 : 3;
        long n = s / steps[i];
        return n + " " + units[i] + (n == 1 ? "" : "s") + " ago";
    }

    // endregion
}
