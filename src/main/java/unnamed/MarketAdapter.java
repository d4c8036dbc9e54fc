/*
 * Binds MarketItem rows: the name as text, the icon downloaded from its URL on a new thread, and a
 * tap that opens the item's link with an ACTION_VIEW intent. The icon URL is stored as the
 * ImageView's tag. A download that finishes late is shown only if the cell still waits for that
 * same URL.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvidor.hairstyle.mustache.hairstyleboys.hairstylesformen.R;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * Rows of the More Apps list: each shows the app's icon and name, and a tap opens its link.
 */
public class MarketAdapter extends RecyclerView.Adapter<MarketAdapter.Holder> {
    public final Context context;
    public final ArrayList<MarketItem> items;

    public MarketAdapter(Context context, ArrayList<MarketItem> items) {
        this.context = context;
        this.items = items;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView name;

        public Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.img_icon);
            name = view.findViewById(R.id.txt_name);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_market, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final MarketItem item = items.get(position);
        holder.name.setText(item.name);
        // Every bind starts a fresh download, even for an icon fetched before.
        loadIcon(holder.icon, item.icon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If no app can open the link, startActivity throws.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.link)));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** Downloads the icon off the main thread; without a network the cell keeps no icon. */
    public static void loadIcon(final ImageView view, final String url) {
        // Cleared first, so a recycled cell does not show the previous app's icon while the new
        // one downloads.
        view.setImageBitmap(null);
        // The tag records which URL this cell now waits for; the check in the posted runnable
        // compares against it.
        view.setTag(url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Any failure, such as a bad URL, no network or a read error, is swallowed and
                // leaves the icon empty.
                try (InputStream in = new URL(url).openStream()) {
                    // Data that is not an image decodes to null, which leaves the cell blank.
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    // post moves the result to the UI thread, the only thread allowed to touch the
                    // view.
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            // A recycled cell may show another app by now.
                            if (url.equals(view.getTag())) {
                                view.setImageBitmap(bitmap);
                            }
                        }
                    });
                } catch (Exception ignored) {
                }
            }
        }).start();
    }
}
