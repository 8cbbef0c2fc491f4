/*
 * Fetches the tag list page by page over RPC and also fetches a one-off list of resource-position
 * surfaces converted to SquareTag objects. loadTags uses instance state: pageIndex sets the
 * request offset, and tags collects every page received so far. Its results are posted to the main
 * thread through the private notify helpers and dispatchResult. loadSurfaces is static and keeps
 * no state, and its callback is not routed through MainThreadRunner.
 */
package com.ralrotia.drifter.datasource;

import cgi.FcgiResPos;

import java.util.ArrayList;
import java.util.List;

import com.ralrotia.commonutils.log.AppLogger;
import com.ralrotia.drifter.debug.DebugSettings;
import com.ralrotia.drifter.square.SquareTag;
import com.ralrotia.drifter.util.MainThreadRunner;
import com.ralrotia.feedload.RpcCallback;
import com.ralrotia.feedload.RpcClient;
import com.ralrotia.feedload.RpcError;
import com.ralrotia.feedload.RpcRequest;
import com.ralrotia.feedload.RpcResponse;
import bellenor.BcDataComm;
import bellenor.FcgiBcTag;

public class TagListDataSource {

    /**
     * Number of pages received so far, which sets the request offset: after two successful pages,
     * from is 2 * 50 = 100.
     */
    private int pageIndex = 0;
    /**
     * Grows across calls and is never cleared here; onSuccess receives this same list, holding all
     * pages so far rather than only the newest.
     */
    private List<BcDataComm.BcTagInfo> tags = new ArrayList<>();
    /**
     * Set true when a request starts and false in both RPC callbacks before any result is
     * dispatched.
     */
    boolean loading = false;

    public interface TagListCallback {
        void onSuccess(List<BcDataComm.BcTagInfo> data);
        void onError(RpcError error);
    }

    public void loadTags(TagListCallback callback) {
        loading = true;
        FcgiBcTag.BcTagListReq.Builder tagListReq = FcgiBcTag.BcTagListReq.newBuilder();
        FcgiBcTag.BcTagListReq.Builder reqBuilder = FcgiBcTag.BcTagListReq.newBuilder();
        // Requests the next page of 50 tags
        reqBuilder.setFrom(pageIndex * 50);
        reqBuilder.setLen(50);

        RpcRequest rpcRequest = new RpcRequest("fcgi/tag/taglist");
        rpcRequest.setMessage(reqBuilder.build());
        RpcClient.send(rpcRequest, new RpcCallback() {
            @Override
            public void onResponse(RpcRequest request, RpcResponse response) {
                loading = false;
                // The page only advances once a page arrives. A null response, a body that does not
                // parse and onError leave pageIndex unchanged, so the next call asks for the same page
                // again.
                if (response == null) {
                    AppLogger.logInfo("TagListDataSource", "onTaskSuccess getResponseObject null");
                    MainThreadRunner.runOnMainThread(() -> notifyFailure(callback));
                } else {
                    final FcgiBcTag.BcTagListRsp rsp = response.parseBody(FcgiBcTag.BcTagListRsp.getDefaultInstance());
                    if (rsp == null) {
                        MainThreadRunner.runOnMainThread(() -> notifyError(callback, response.getError()));
                        return;
                    }
                    // Advanced before the tags are appended and before notifying, so by the time
                    // onSuccess runs, the next call already targets the following page. An empty
                    // page still advances it.
                    pageIndex++;
                    tags.addAll(rsp.getTagListList());
                    AppLogger.logInfo("TagListDataSource", "rsp =" + rsp);
                    MainThreadRunner.runOnMainThread(() -> notifySuccess(callback));
                }
            }

            @Override
            public void onError(RpcRequest request, RpcError error) {
                loading = false;
                AppLogger.logInfo("TagListDataSource", error.toString());
                MainThreadRunner.runOnMainThread(() -> notifyError(callback, error));
            }

            // A null response ends here, so onError receives a null error; callbacks must accept
            // that.
            private void notifyFailure(TagListCallback callback) {
                dispatchResult(false, callback, null);
            }

            private void notifySuccess(TagListCallback callback) {
                dispatchResult(true, callback, null);
            }

            private void notifyError(TagListCallback callback, RpcError error) {
                dispatchResult(false, callback, error);
            }
        });
    }

    /**
     * A null callback drops the result silently. On success the whole accumulated list is passed,
     * not only the last page.
     */
    private void dispatchResult(boolean success, TagListCallback callback, RpcError error) {
        if (callback != null) {
            if (success) {
                callback.onSuccess(tags);
            } else {
                callback.onError(error);
            }
        }
    }


    public interface SurfacesCallback {
        void onSurfacesLoaded(List<SquareTag> tags);
    }

    /**
     * Each call sends a new request with fixed business and resource ids. Preview mode follows the
     * debug setting bannerPreview.
     */
    public static void loadSurfaces(SurfacesCallback callback) {
        final FcgiResPos.GetResPosReq.Builder getResPosReqBuilder = FcgiResPos.GetResPosReq.newBuilder();
        getResPosReqBuilder.setBIZID("BC");
        getResPosReqBuilder.setRID(1L);
        getResPosReqBuilder.setPreviewMode(DebugSettings.getInstance().bannerPreview);

        final RpcRequest rpcRequest = new RpcRequest("fcgi/respos/getrespos");
        rpcRequest.setMessage(getResPosReqBuilder.build());
        RpcClient.send(rpcRequest, new RpcCallback() {
            @Override
            public void onResponse(RpcRequest request, RpcResponse response) {
                final FcgiResPos.GetResPosRsp rsp = response.parseBody(FcgiResPos.GetResPosRsp.getDefaultInstance());
                if (rsp != null) {
                    AppLogger.logInfo("onTaskSuccess", "rsp = " + rsp.toString());
                    List<SquareTag> topicTags = new ArrayList<>();
                    List<FcgiResPos.ResPosSurface> resPosSurfaces = rsp.getSurfaceListList();
                    // A response with no surfaces leads to the callback getting an empty list
                    // rather than null.
                    if (resPosSurfaces != null) {
                        for (FcgiResPos.ResPosSurface surface : resPosSurfaces) {
                            SquareTag tag = new SquareTag();
                            tag.setTitle(surface.getName());
                            tag.setImageUrl(surface.getImageURL());
                            tag.setJumpUrl(surface.getActionURL());
                            tag.setId(surface.getResPosID());
                            topicTags.add(tag);
                        }
                    }
                    // Only reached when the body parses; surfaces keep their response order. If
                    // parsing fails, the callback is never called.
                    callback.onSurfacesLoaded(topicTags);
                }
            }

            @Override
            public void onError(RpcRequest request, RpcError error) {
                if (error != null) {
                    AppLogger.logInfo("onTaskFail", error.toString());
                }
            }
        });
    }
}
