// Stand-in for cwac-provider (com.commonsware.cwac.provider.LegacyCompatCursorWrapper): wraps a
// provider's query cursor so that older callers find the columns they expect: a "_data" column
// (always null) and a "mime_type" column (from the "_display_name" extension) are added at the end
// when the cursor lacks them.
package com.commonsware.cwac.provider;

import android.database.Cursor;
import android.database.CursorWrapper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LegacyCompatCursorWrapper extends CursorWrapper {

    private final int fakeDataColumn;
    private final int fakeMimeTypeColumn;
    private final String[] columns;

    public LegacyCompatCursorWrapper(Cursor cursor) {
        super(cursor);
        List<String> names = new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
        fakeDataColumn = cursor.getColumnIndex(MediaStore.MediaColumns.DATA) >= 0 ? -1 : add(names, MediaStore.MediaColumns.DATA);
        fakeMimeTypeColumn = cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE) >= 0 ? -1 : add(names, MediaStore.MediaColumns.MIME_TYPE);
        columns = names.toArray(new String[0]);
    }

    private static int add(List<String> names, String name) {
        names.add(name);
        return names.size() - 1;
    }

    private boolean isFake(int columnIndex) {
        return columnIndex == fakeDataColumn || columnIndex == fakeMimeTypeColumn;
    }

    @Override
    public int getColumnCount() {
        return columns.length;
    }

    @Override
    public String[] getColumnNames() {
        return columns.clone();
    }

    @Override
    public int getColumnIndex(String columnName) {
        return Arrays.asList(columns).indexOf(columnName);
    }

    @Override
    public int getColumnIndexOrThrow(String columnName) {
        int index = getColumnIndex(columnName);
        if (index < 0) throw new IllegalArgumentException("column '" + columnName + "' does not exist");
        return index;
    }

    @Override
    public String getColumnName(int columnIndex) {
        return columns[columnIndex];
    }

    @Override
    public String getString(int columnIndex) {
        if (columnIndex == fakeDataColumn) return null;
        if (columnIndex == fakeMimeTypeColumn) {
            int nameColumn = super.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            String name = nameColumn < 0 ? null : super.getString(nameColumn);
            String extension = name == null || name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.') + 1).toLowerCase();
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            return type != null ? type : "application/octet-stream";
        }
        return super.getString(columnIndex);
    }

    @Override
    public int getType(int columnIndex) {
        if (columnIndex == fakeDataColumn) return FIELD_TYPE_NULL;
        if (columnIndex == fakeMimeTypeColumn) return FIELD_TYPE_STRING;
        return super.getType(columnIndex);
    }

    @Override
    public boolean isNull(int columnIndex) {
        if (isFake(columnIndex)) return getString(columnIndex) == null;
        return super.isNull(columnIndex);
    }
}
