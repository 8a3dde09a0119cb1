/*
 * Reads a file, typically under /proc, fully into memory at construction and serves its cached
 * text, also as the reported length. Subclasses parse content in their own constructors and append
 * their fields to the Parcel after this class writes the path and content.
 */
package com.calvetec.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

@SuppressWarnings("serial")
public class ProcFile extends File implements Parcelable {

    public final String content;

    protected ProcFile(String path) throws IOException {
        super(path);
        this.content = readFile(path);
    }

    /**
     * Joins lines with \n and drops the final line terminator, so a file holding a\nb\n yields
     * a\nb and an empty file yields an empty string; the reader is closed even when reading
     * throws.
     */
    protected static String readFile(String path) throws IOException {
        BufferedReader reader = null;
        try {
            StringBuilder output = new StringBuilder();
            reader = new BufferedReader(new FileReader(path));
            String line = reader.readLine();
            String nl = "";
            while (line != null) {
                output.append(nl).append(line);
                nl = "\n";
                line = reader.readLine();
            }
            return output.toString();
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
    }

    @Override
    public long length() {
        // Counts the characters of the cached text instead of asking the file system for a size.
        return content.length();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.getAbsolutePath());
        dest.writeString(this.content);
    }

    public static final Parcelable.Creator<ProcFile> CREATOR =
            new ProcFileCreator();

    protected ProcFile(Parcel in) {
        // Reads the path and then the content, mirroring the order in writeToParcel.
        super(in.readString());
        this.content = in.readString();
    }
}
