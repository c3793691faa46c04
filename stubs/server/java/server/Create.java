package server;

import static server.Images.answer;
import static server.Videos.num;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

/**
 * Video creation: the sounds of the music picker ("sound_categories", "sounds": {id, category, title, audio}), the
 * frames of the camera and preview ("video_frames": {id, thumb, image}), and the uploads: a new video goes into
 * "videos" (or "channel_videos") and a new image into "images", as their owner's, with the fields their lists read.
 * A new video waits for approval ("Pending"): its owner sees it, the station lists it once approved.
 */
class Create {

    /** Sounds per page of soundbycategory; the picker asks for more when a page is full. */
    static final int PAGE = 20;

    private ApiServer s;

    void register(ApiServer s) {
        this.s = s;
        s.on("soundcategory", req -> categories());
        // soundbycategory/{category}/{offset}
        s.on("soundbycategory", req -> sounds(req.arg(0), req.arg(1)));
        s.on("videoframes", req -> frames());
        s.on("uploadvideo", req -> uploadVideo(req, "videos"));
        s.on("channel/uploadvideo", req -> uploadVideo(req, "channel_videos"));
        s.on("uploadimagesplash", this::uploadImage);
        s.on("uploadthumbimage", this::uploadThumb);
    }

    private JsonArray categories() {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list("sound_categories")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("id", Videos.str(c, "id"));
            o.addProperty("name", Videos.str(c, "name"));
            out.add(o);
        }
        return out;
    }

    private JsonArray sounds(String category, String offset) {
        int from = Math.max(0, num(offset));
        int seen = 0;
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list("sounds")) {
            JsonObject sound = e.getAsJsonObject();
            if (!Videos.str(sound, "category").equals(category)) continue;
            if (seen++ < from) continue;
            if (out.size() == PAGE) break;
            JsonObject o = new JsonObject();
            o.addProperty("id", Videos.str(sound, "id"));
            o.addProperty("title", Videos.str(sound, "title"));
            o.addProperty("audio", Videos.str(sound, "audio"));
            out.add(o);
        }
        return out;
    }

    private JsonArray frames() {
        return s.list("video_frames");
    }

    /** The owner's new video, waiting for approval; answers its id as data. */
    private JsonObject uploadVideo(Req req, String collection) {
        JsonObject refused = refuse(req, "video");
        if (refused != null) return refused;
        JsonArray videos = s.list(collection);
        String id = Videos.nextId(videos);
        JsonObject v = new JsonObject();
        v.addProperty("id", id);
        if (collection.equals("videos")) v.addProperty("vid", "ZVV" + id);
        v.addProperty("title", req.get("title").trim());
        v.addProperty("description", req.get("description").trim());
        v.addProperty("video", first(req.files.get("video")));
        v.addProperty("video_thumb", "");
        v.addProperty("user_id", req.get("user_id"));
        v.addProperty("category", req.get("category"));
        v.addProperty("contest_id", "0");
        v.addProperty("status", "Pending");
        v.addProperty("permission", collection.equals("videos") ? "public" : "0");
        v.addProperty("views", "0");
        v.addProperty("likes", "0");
        v.addProperty("votes", "0");
        v.addProperty("date", LocalDateTime.now().format(DateTimeFormatter.ofPattern(
                collection.equals("videos") ? "yyyy-MM-dd HH:mm" : "dd-MM-yyyy")));
        v.add("liked_by", new JsonArray());
        v.add("voted_by", new JsonArray());
        videos.add(v);
        return answer("true", "Your video is uploaded. It will be shown to everyone after approval.", id);
    }

    /** The owner's new image in the image market (no price until the owner sets one); answers its id as data. */
    private JsonObject uploadImage(Req req) {
        JsonObject refused = refuse(req, "image");
        if (refused != null) return refused;
        JsonArray images = s.list("images");
        String id = Videos.nextId(images);
        String url = first(req.files.get("image"));
        JsonObject img = new JsonObject();
        img.addProperty("id", id);
        img.addProperty("user_id", req.get("user_id"));
        img.addProperty("title", req.get("title").trim());
        img.addProperty("description", req.get("description").trim());
        img.addProperty("image", url);
        img.addProperty("image_thumb", url);
        img.addProperty("price", "0");
        img.addProperty("cus_img_cost", "0");
        img.addProperty("contest_id", "0");
        img.addProperty("status", "1");
        img.addProperty("permission", "0");
        img.addProperty("likes", "0");
        img.addProperty("votes", "0");
        img.addProperty("comment", "0");
        img.addProperty("date", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd")));
        images.add(img);
        return answer("true", "Your image is uploaded.", id);
    }

    /** The thumbnail of a video (type video), a post's video (porch) or a channel video (prime). */
    private JsonObject uploadThumb(Req req) {
        String type = req.get("type");
        String collection = type.equals("video") ? "videos" : type.equals("porch") ? "posts" : type.equals("prime") ? "channel_videos" : "";
        if (collection.isEmpty()) return answer("false", "Unknown type " + type, "");
        JsonObject item = Videos.find(s.list(collection), req.get("videoid"));
        if (item == null) return answer("false", "Item not found", "");
        String url = first(req.files.get("image"));
        if (url.isEmpty()) return answer("false", "Select an image", "");
        item.addProperty("video_thumb", url);
        return answer("true", "Thumbnail updated", url);
    }

    /** Why the upload can't be taken, or null: a signed-in owner, the file and a title are needed. */
    private JsonObject refuse(Req req, String part) {
        if (req.get("user_id").isEmpty() || Videos.find(s.list("users"), req.get("user_id")) == null) {
            return answer("false", "Please login first", "");
        }
        if (first(req.files.get(part)).isEmpty()) return answer("false", "Select a " + part + " to upload", "");
        if (req.get("title").trim().isEmpty()) return answer("false", "Enter a title", "");
        return null;
    }

    private static String first(List<String> files) {
        return files == null || files.isEmpty() ? "" : files.get(0);
    }

}
