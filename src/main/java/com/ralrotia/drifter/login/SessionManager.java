/*
 * Keeps a lazily created singleton list of account groups and hands them out in turn. Groups are
 * appended with addGroup, and next walks them with a cursor that wraps back to the start. Each
 * group is an ordered list of Account entries, each with an enabled flag and a value.
 */
package com.ralrotia.drifter.login;

import java.util.ArrayList;
import java.util.List;

public class SessionManager {
    private static SessionManager instance;

    public static class Account {
        public boolean enabled;
        public String value;

        public Account(boolean enabled, String value) {
            this.enabled = enabled;
            this.value = value;
        }
    }

    public static class AccountGroup {
        private List<Account> accounts;

        public AccountGroup() {
            accounts = new ArrayList<>();
        }

        public int size() {
            return this.accounts.size();
        }

        /**
         * Negative indexes are clamped to 0 and indexes past the end return null; on a two-entry
         * group get(-2) returns the first entry and get(2) returns null.
         */
        public Account get(int idx) {
            if (idx < 0) idx = 0;

            if (idx >= this.accounts.size()) return null;

            return this.accounts.get(idx);
        }

        public void add(Account account) {
            this.accounts.add(account);
        }
    }

    private List<AccountGroup> groups;
    private int cursor;

    private SessionManager() {
        this.groups = new ArrayList<>();
        this.cursor = 0;
    }

    public static SessionManager getInstance() {
        synchronized (SessionManager.class) {
            if (instance == null) {
                instance = new SessionManager();
            }

            return instance;
        }
    }

    // round-robin over the registered groups
    public AccountGroup next() {
        AccountGroup accountGroup = null;

        // With no groups, next returns null and leaves the cursor unchanged.
        if (this.groups.size() <= 0) return accountGroup;

        // The post-increment below can leave cursor equal to size, so it is reset here before the
        // read; with three groups successive calls return indexes 0, 1, 2, 0, 1.
        if (cursor >= this.groups.size()) cursor = 0;

        accountGroup = this.groups.get(cursor++);

        return accountGroup;
    }

    public void addGroup(AccountGroup group) {
        this.groups.add(group);
    }
}
