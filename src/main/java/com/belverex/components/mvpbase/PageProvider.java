/*
 * Supplies a Page to callers through a single accessor.
 */
package com.belverex.components.mvpbase;

import com.zenrarex.xvl.Page;

public interface PageProvider {

    Page getPage();

}
