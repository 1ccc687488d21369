/*
 * Base RecyclerView holder that calls initViewHolder from its constructor so subclasses look up
 * child views once per holder.
 */
package com.dralevel.somoim.abstraction;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class FCBaseViewHolder extends RecyclerView.ViewHolder {
	
	public static View inflateItem(int layoutId, ViewGroup root) {
		// attachToRoot is false because RecyclerView attaches item views itself.
		return LayoutInflater.from(root.getContext()).inflate(layoutId, root, false);
	}
    
	public FCBaseViewHolder(View itemView) {
		super(itemView);

		// Runs before subclass field initializers, which would overwrite values assigned here.
		initViewHolder();
	}
	
	/**
	 * 상속 후 멤버변수 초기화 해주세요.
	 */
	public abstract void initViewHolder();
}
