/*
 * Binds a list of permission entries to a RecyclerView, one text row per entry: onCreateViewHolder
 * inflates a permission_row view for each row and onBindViewHolder writes the entry at that
 * position into it.
 */
package mtools.appupdate.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qsoft.softwareupdate.R;

import java.util.ArrayList;

/**
 * One text row per permission name.
 */
public class PermissionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final ArrayList permissions;

    public PermissionAdapter(Context context, ArrayList permissions) {
        this.context = context;
        this.permissions = permissions;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is made; no per-row
        // fields are kept because binding reads itemView directly.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.permission_row, parent, false)) { };
    }

    /**
     * The cast requires permission_row's root view to be a TextView, and String.valueOf shows a
     * null entry as the text "null" instead of throwing.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(String.valueOf(permissions.get(position)));
    }

    @Override
    public int getItemCount() {
        return permissions.size();
    }
}
