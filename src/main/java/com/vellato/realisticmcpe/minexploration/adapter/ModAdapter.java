/*
 * Turns a list of Mod values into RecyclerView rows from R.layout.item_mod, each showing the mod's
 * picture resource and its name. A row click goes to the listener given to setClickListener, along
 * with the row's current position. The caller then looks the mod up in its own list by that
 * position.
 */
package com.vellato.realisticmcpe.minexploration.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vellato.realisticmcpe.minexploration.R;
import com.vellato.realisticmcpe.minexploration.model.Mod;

import java.util.List;

/**
 * Shows each mod's picture and name, and reports a click on an item with its position.
 */
public class ModAdapter extends RecyclerView.Adapter<ModAdapter.ModViewHolder> {

    public interface ModClickListener {
        void onModClick(int position, View view);
    }

    /**
     * Kept by reference and read on every bind and count, so the caller must follow any change to
     * the list with a notify call.
     */
    private final List<Mod> mods;
    private ModClickListener clickListener;

    public ModAdapter(List<Mod> mods) {
        this.mods = mods;
    }

    public void setClickListener(ModClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public ModViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mod, parent, false);
        return new ModViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ModViewHolder holder, int position) {
        Mod mod = mods.get(position);
        holder.picture.setImageResource(mod.getPicture());
        holder.name.setText(mod.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be set after binding or never set; with none, clicks do
                // nothing.
                if (clickListener != null) {
                    // Read at click time, so a row moved since binding reports its current
                    // position; it can be NO_POSITION (-1) while a change is pending.
                    clickListener.onModClick(holder.getAdapterPosition(), v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mods.size();
    }

    static class ModViewHolder extends RecyclerView.ViewHolder {
        final ImageView picture;
        final TextView name;

        ModViewHolder(View itemView) {
            super(itemView);
            picture = itemView.findViewById(R.id.ivModPicture);
            name = itemView.findViewById(R.id.tvModName);
        }
    }
}
