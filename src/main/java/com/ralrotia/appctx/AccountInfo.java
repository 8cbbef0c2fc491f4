package com.ralrotia.appctx;

import java.util.List;

/**
 * What the analytics side reads of the app account; implemented through
 * {@link com.ralrotia.account.AccountInfo}.
 */
public interface AccountInfo {
    String getVersion();

    List<String> getCompetitorPackages();
}
