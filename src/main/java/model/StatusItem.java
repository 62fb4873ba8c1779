package model;

/**
 * One status file: its name split into base name and extension (without the dot), its URI
 * string, size in bytes and type, the literal "IMAGE" or "VIDEO".
 */
public class StatusItem {
    public String baseName;
    public String extension;
    public String type;
    public String uri;
    public long size;

    public StatusItem(long size, String fileName, String uri) {
        this(fileName, uri);
        this.size = size;
    }

    public StatusItem(String displayName, String uri) {
        int dot = displayName.lastIndexOf('.');
        baseName = dot < 0 ? displayName : displayName.substring(0, dot);
        extension = dot < 0 ? "" : displayName.substring(dot + 1);
        type = extension.equalsIgnoreCase("mp4") ? "VIDEO" : "IMAGE";
        this.uri = uri;
    }
}
