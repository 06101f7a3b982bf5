/*
 * Builds the app's screen grid once the base onCreate has set the layout. It uses a
 * ColumnGridLayoutManager and an adapter over the fixed array of screen names. Each position is
 * bound to an explicit component, used both to look up the cell's label and to start that screen
 * on a click.
 */
package com.mivorio.dev795507.app915896;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shows the app's screens as a grid, one entry per getActivityClasses() name, labelled with that
 * screen's manifest label. A tap starts the screen through Navigator.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {

    public void onCreate(Bundle savedInstanceState) {
        // The base onCreate calls setMainLayout, so R.id.recycler can be found only after this
        // call.
        super.onCreate(savedInstanceState);

        final String[] activityClasses = getActivityClasses();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler);
        // Two is the starting column count; in landscape the manager may change it, as
        // DashboardTest shows.
        recyclerView.setLayoutManager(new ColumnGridLayoutManager(this, 2));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // This layout's root is a TextView, which the bind step casts itemView to.
                View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Names are relative to the package: "Gallery191656" becomes the package name plus
                // ".Gallery191656".
                final ComponentName component = new ComponentName(getPackageName(), getPackageName() + "." + activityClasses[position]);
                TextView label = (TextView) holder.itemView;
                try {
                    label.setText(getPackageManager().getActivityInfo(component, 0).loadLabel(getPackageManager()));
                } catch (PackageManager.NameNotFoundException e) {
                    // A name with no declared activity falls back to showing the raw name.
                    label.setText(activityClasses[position]);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Navigator.start(MivorioRecyclerActivity.this, new Intent().setComponent(component));
                    }
                });
            }

            @Override
            public int getItemCount() {
                return activityClasses.length;
            }
        });
    }

    protected void setMainLayout() {
        setContentView(R.layout.recycler_main);
    }
}
