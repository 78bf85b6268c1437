/*
 * Keeps an ordered list of Layers attached to one container group. Attaching sets each layer's own
 * container as a child of that group, and layout() then applies each layer's stored pixel and
 * percent offsets to its container frame. Removal detaches a layer only while its container's
 * parent is still this layout's container.
 */
package com.belverex.components.layouts;

import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.View;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class Layout {

    /**
     * Kept in attach order, and layout visits the layers in this order.
     */
    private final List<Layer> layers = new ArrayList<>();

    private final Group container;

    public int size() {
        return layers.size();
    }

    public Layout(Group container) {
        this.container = container;
    }

    public Group getContainer() {
        return container;
    }

    public float getHeightPct() {
        return this.container.getAbsoluteRectangle().width();
    }

    /**
     * Matches children by identity and returns the last matching layer, or null when none matches.
     */
    public Layer getLayer(View child) {
        Layer layerFound = null;
        for(Layer layer : layers) {
            if(layer.getChild() == child) {
                layerFound = layer;
            }
        }
        return layerFound;
    }

    /**
     * Unlike the other overload, this one does not check for a layer that is already attached.
     */
    public Layer attachChild(Layer layer) {
        layer.getContainer().setParent(this.container);
        layers.add(layer);
        return layer;
    }

    public Layer attachChild(View child, Supplier<LayoutSizedBox> data) {
        Layer layer = getLayer(child);
        // An existing layer is returned unchanged, and the new data supplier is ignored.
        if(layer != null && layers.contains(layer)) {
            return layer;
        }
        layer = new Layer(child, data);
        layer.getContainer().setParent(this.container);
        layers.add(layer);
        return layer;
    }

    public void fillParent() {
        container.setFrame(0, 0, -1, -1);
    }

    public void layout() {
        for (Layer layer : layers) {
            this.layout(layer);
        }
    }

    public void layout(Layer layer) {
        // The child is re-parented into its container on every pass before the frame is set.
        layer.getChild().setParent(layer.getContainer());
        // The argument order is leftPct, left, topPct, top, rightPct, right, bottomPct, bottom.
        layer.getContainer().setFrame(layer.getLeftPct(), layer.getLeft(), layer.getTopPct(), layer.getTop(), layer.getRightPct(), layer.getRight(), layer.getBottomPct(), layer.getBottom());
    }

    /**
     * Detaches only when this layout is the parent; the layer is dropped from layers either way.
     */
    public Layer removeChild(Layer layer) {
        if(layer == null)
            return null;
        if(layer.getContainer().getParent() == this.container) {
            layer.onDetach();
        }
        layers.remove(layer);
        return layer;
    }

    public Layer removeChild(View child) {
        Layer layer = getLayer(child);
        if (layer == null)
            return null;
        // When the layer's container has another parent, the layer stays in the list and is
        // returned as it is.
        if (layer.getContainer().getParent() == this.container)
            return removeChild(layer);
        return layer;
    }

    /**
     * Zeroes every offset, but takes effect only on the next layout call.
     */
    public void clearLayer(Layer layer) {
        layer.setTop(0);
        layer.setBottom(0);
        layer.setLeft(0);
        layer.setRight(0);
        layer.setLeftPct(0);
        layer.setRightPct(0);
        layer.setTopPct(0);
        layer.setBottomPct(0);
    }

    public List<Layer> getLayers() {
        // Returns the internal list itself, so changes made by callers affect later layout passes.
        return layers;
    }
}
