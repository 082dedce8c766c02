package com.wellevo.bralazo;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;

import org.robolectric.Robolectric;

/**
 * Stands in for the phone's gallery (the host's media provider, which Robolectric lacks): a picked
 * image's URI answers its file path in the "_data" column and opens the file; a picture inserted
 * into the media store becomes a file in the external Pictures folder.
 */
public class GalleryProvider extends ContentProvider {
    static final String AUTHORITY = "standin.gallery";

    /** The URI the gallery hands back for a picked file; registers the provider the first time. */
    public static Uri pick(File file) {
        Robolectric.setupContentProvider(GalleryProvider.class, AUTHORITY);
        return Uri.parse("content://" + AUTHORITY + file.getAbsolutePath());
    }

    /** Registers the provider as the phone's media store. */
    public static void mediaStore() {
        Robolectric.setupContentProvider(GalleryProvider.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        String[] columns = projection != null ? projection : new String[]{"_data"};
        MatrixCursor cursor = new MatrixCursor(columns);
        Object[] row = new Object[columns.length];
        for (int i = 0; i < columns.length; i++) {
            if (columns[i].equals("_data")) row[i] = uri.getPath();
        }
        cursor.addRow(row);
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        return "image/*";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        file.getParentFile().mkdirs();
        return Uri.parse("content://" + uri.getAuthority() + file.getAbsolutePath());
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
