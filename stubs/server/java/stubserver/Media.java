/*
 * Part of the stand-in for the app's REST backend and for the Deezer search API (see StubServer).
 * Media work of the stand-in: the song catalogue (stubs/server/songs.tsv) whose audio and covers are
 * made with Debian's ffmpeg on first request, and the thumbnail / audio track taken from uploaded videos.
 * All files live in the instance's own data folder.
 */
package stubserver;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

final class Media {

    static final class Song {
        final String id, title, artist, album, albumId, color;
        final int seconds, frequency;

        Song(String id, String title, String artist, String album, String albumId, int seconds, int frequency, String color) {
            this.id = id; this.title = title; this.artist = artist; this.album = album; this.albumId = albumId;
            this.seconds = seconds; this.frequency = frequency; this.color = color;
        }

        String audioFile() { return "song-" + id + ".mp3"; }
        String coverFile() { return "songcover-" + id + ".jpg"; }
    }

    final Path dir;
    final List<Song> songs;
    private final String ffmpeg = new File("/usr/bin/ffmpeg").canExecute() ? "/usr/bin/ffmpeg" : "ffmpeg";

    Media(Path dir) {
        this.dir = dir;
        this.songs = load();
    }

    /** Reads songs.tsv: the system property stubserver.songs, else stubs/server/songs.tsv found upwards from the working or class folder. */
    private static List<Song> load() {
        List<Song> list = new ArrayList<>();
        Path file = songsFile();
        if (file == null) {
            System.out.println("StubServer: stubs/server/songs.tsv not found, the song catalogue is empty");
            return list;
        }
        Map<String, String> albums = new LinkedHashMap<>();
        try {
            for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                if (line.isBlank() || line.startsWith("#")) continue;
                String[] c = line.split("\t");
                if (c.length < 7) continue;
                String albumId = albums.computeIfAbsent(c[3].trim(), a -> String.valueOf(9000 + albums.size() + 1));
                list.add(new Song(c[0].trim(), c[1].trim(), c[2].trim(), c[3].trim(), albumId,
                        Integer.parseInt(c[4].trim()), Integer.parseInt(c[5].trim()), c[6].trim()));
            }
        } catch (IOException e) {
            System.out.println("StubServer: cannot read " + file + ": " + e);
        }
        return list;
    }

    private static Path songsFile() {
        String prop = System.getProperty("stubserver.songs");
        if (prop != null && Files.isRegularFile(Paths.get(prop))) return Paths.get(prop);
        List<Path> starts = new ArrayList<>();
        starts.add(Paths.get("").toAbsolutePath());
        try {
            starts.add(Paths.get(Media.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
        } catch (URISyntaxException | RuntimeException ignored) {
            // no class location: the working folder is enough
        }
        for (Path start : starts) {
            for (Path p = start; p != null; p = p.getParent()) {
                Path f = p.resolve("stubs/server/songs.tsv");
                if (Files.isRegularFile(f)) return f;
            }
        }
        return null;
    }

    Song song(String id) {
        for (Song s : songs) if (s.id.equals(id)) return s;
        return null;
    }

    /** Makes a catalogue song's audio or cover the first time it is asked for. */
    synchronized void ensure(String name) {
        if (Files.exists(dir.resolve(name))) return;
        for (Song s : songs) {
            if (name.equals(s.audioFile())) {
                run("-f", "lavfi", "-i", "sine=frequency=" + s.frequency + ":duration=" + s.seconds,
                        "-ac", "2", "-ar", "44100", "-b:a", "128k", "-metadata", "title=" + s.title,
                        "-metadata", "artist=" + s.artist, dir.resolve(name).toString());
            } else if (name.equals(s.coverFile())) {
                run("-f", "lavfi", "-i", "color=c=" + s.color + ":s=300x300", "-frames:v", "1", dir.resolve(name).toString());
            }
        }
    }

    /** The first frame of an uploaded video as a jpg in the data folder, or "" when ffmpeg cannot make it. */
    String thumbnail(String video, String out) {
        return run("-i", dir.resolve(video).toString(), "-frames:v", "1", "-q:v", "3", dir.resolve(out).toString()) ? out : "";
    }

    /** The audio track of an uploaded video as an mp3 in the data folder, or "" when it has none. */
    String audioTrack(String video, String out) {
        return run("-i", dir.resolve(video).toString(), "-vn", "-ac", "2", "-ar", "44100", "-b:a", "128k", "-f", "mp3",
                dir.resolve(out).toString()) ? out : "";
    }

    private boolean run(String... args) {
        List<String> cmd = new ArrayList<>(List.of(ffmpeg, "-hide_banner", "-loglevel", "error", "-nostdin", "-y"));
        cmd.addAll(List.of(args));
        Path out = Paths.get(args[args.length - 1]);
        try {
            Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            if (!p.waitFor(120, TimeUnit.SECONDS)) {
                p.destroyForcibly();
                return false;
            }
            boolean ok = p.exitValue() == 0 && Files.isRegularFile(out) && Files.size(out) > 0;
            if (!ok) Files.deleteIfExists(out);
            return ok;
        } catch (IOException e) {
            System.out.println("StubServer: ffmpeg failed: " + e);
            return false;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }
}
