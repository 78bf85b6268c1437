/*
 * Page entry point for the batch content view. On initialize it marks BATCHES as the active module
 * and builds the view and presenter only after the initial data load finishes. Each update reads
 * the batch id from the URL parameters and posts it for the presenter to load, and each open posts
 * RELOAD_DATA. hyperlink builds the URL that update later parses.
 */
package com.belverex.csm.invoicebatchesview.invoicebatchcontent;

import com.belverex.components.actions.HyperlinkBuilder;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.csm.common.ModuleType;
import com.belverex.csm.common.SharedContext;
import com.belverex.csm.common.actions.LoadInitialDataAction;
import com.belverex.csm.invoicebatchesview.invoicebatchcontent.actions.InvoiceBatchContentActions;
import com.belverex.csm.invoicebatchesview.invoicebatchcontent.actions.InvoiceBatchIdUpdatedAction;
import com.zenrarex.xvl.Page;

import java.util.Map;

public class InvoiceBatchContentController extends Page {

    /**
     * The URL prefix and the parameter key must match between hyperlink and update.
     */
    public static final String PREFIX_BATCHES_CONTENT = "batches_content";
    public static final String PREFIX_BATCHES_ID = "id";

    @Override
    public void initialize() {
        SharedContext.setCurrentlyActiveModule(ModuleType.BATCHES);

        // initView is passed as the callback, so the view and presenter exist only once the
        // initial data is loaded.
        new LoadInitialDataAction(this::initView).post();
    }

    @Override
    public void open() {
        // Clears the loaded batch in the presenter, so the next id update fetches it again.
        InvoiceBatchContentActions.RELOAD_DATA.post();
    }

    @Override
    public boolean update(Map<String, String> params) {
        SharedContext.setCurrentlyActiveModule(ModuleType.BATCHES);

        if (params.containsKey(PREFIX_BATCHES_ID)) {
            String id = params.get(PREFIX_BATCHES_ID);
            // The id must be numeric, because Integer.parseInt throws NumberFormatException
            // otherwise.
            new InvoiceBatchIdUpdatedAction(Integer.parseInt(id)).post();
        }
        // Returns true whether or not the id parameter was present.
        return true;
    }

    private void initView() {
        InvoiceBatchContentViewImpl view = new InvoiceBatchContentViewImpl(this);
        BaseMvp.register(new InvoiceBatchContentPresenter(), view);
    }

    public static void hyperlink(Page page, int id) {
        page.hyperlink(HyperlinkBuilder.builder().setPrefix(PREFIX_BATCHES_CONTENT).addParam(PREFIX_BATCHES_ID, id).build().getURL());
    }
}
