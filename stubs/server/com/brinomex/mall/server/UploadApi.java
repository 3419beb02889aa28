/*
 * Part of the mall-server stand-in: uploads (upload/*). The files are kept and served under /img/.
 */
package com.brinomex.mall.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class UploadApi {

    static void register(final MallServer s) {
        // Pictures: the list of Picture {path, name, originalName}; the app stores "path/name" and shows it under the
        // image URL.
        for (final String dir : new String[]{"userPhoto", "return", "comment", "chefimage", "servicecomment"}) {
            s.route("upload/" + dir, new MallServer.Route() {
                @Override
                public Object handle(Call c) throws MallServer.ApiError {
                    c.userId();
                    JsonArray pictures = new JsonArray();
                    for (Call.Upload up : c.uploads(dir)) {
                        JsonObject picture = new JsonObject();
                        picture.addProperty("path", up.path);
                        picture.addProperty("name", up.name);
                        picture.addProperty("originalName", up.originalName);
                        pictures.add(picture);
                    }
                    if (pictures.size() == 0) throw new MallServer.ApiError("没有上传文件");
                    return pictures;
                }
            });
        }
        // The video-upload stand-in's store: {videoId}, the path the video is served at.
        s.route("upload/video", new MallServer.Route() {
            @Override
            public Object handle(Call c) throws MallServer.ApiError {
                for (Call.Upload up : c.uploads("video")) {
                    if (!"file".equals(up.key)) continue;
                    JsonObject video = new JsonObject();
                    video.addProperty("videoId", up.path + "/" + up.name);
                    return video;
                }
                throw new MallServer.ApiError("没有上传文件");
            }
        });
    }
}
