package com.ralrotia.ui.badge;

import com.ralrotia.ui.reddot.Reddot;
import com.ralrotia.ui.reddot.ReddotManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the red point tree: its count is its own count plus its children's. Each change is
 * posted through ReddotManager for the node and every parent above it.
 */
public class RedPointNode {

    private final String key;
    private final RedPointNode parent;
    private final List<RedPointNode> children = new ArrayList<>();
    private int count = 0;

    public RedPointNode(String key) {
        this(key, null);
    }

    public RedPointNode(String key, RedPointNode parent) {
        this.key = key;
        this.parent = parent;
        if (parent != null) {
            parent.children.add(this);
        }
    }

    public int getCount() {
        int total = count;
        for (RedPointNode child : children) {
            total += child.getCount();
        }
        return total;
    }

    // A count below zero is kept as zero.
    public void setCount(int count) {
        count = Math.max(0, count);
        if (this.count == count) {
            return;
        }
        this.count = count;
        postChanged();
    }

    public void clear() {
        for (RedPointNode child : children) {
            child.clear();
        }
        setCount(0);
    }

    public boolean matches(String key) {
        return this.key.equals(key);
    }

    private void postChanged() {
        for (RedPointNode node = this; node != null; node = node.parent) {
            ReddotManager.postUpdate(new Reddot.State(node.key, node.getCount()));
        }
    }
}
