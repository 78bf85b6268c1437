/*
 * Screen base that owns the root view, a stack of animation lengths, a queue of delayed actions, a
 * dimming shade and the page registry. animate pushes a length, runs the actions with
 * BaseView.updatingState raised, and calls refresh once the outermost update ends. Its onFinish is
 * queued and run by a loop that polls every 50 ms. presentShade and dismissShade count requests
 * and trigger update, which runs a container update inside animate. Pages are registered by prefix
 * and built lazily on first use.
 */
package com.zenrarex.xvl;

import java.util.HashMap;
import java.util.Stack;
import java.util.Vector;
import java.util.function.Supplier;

public abstract class BaseScreen {
    @SuppressWarnings("unused") public enum OpenUrlPolicy {BLANK, SELF}
        
    protected static class AnimationOrder {
        long time; Runnable actions;
        public AnimationOrder(long time, Runnable actions) {
            this.time = time;
            this.actions = actions;
        }
    }
    
    public static class Rectangle {
        float left, top, right, bottom;
        public float left() {return left;}
        public float top() {return top;}
        public float right() {return right;}
        public float bottom() {return bottom;}
        public float width() {return right-left;}
        public float height() {return bottom-top;}
    }
    /**
     * Maps each prefix to its lazily built page; registering a prefix again replaces the entry and
     * any page already built for it.
     */
    java.util.Map<String, Register> registrations = new HashMap<>();
    /**
     * The top holds the current animation length. The 0 pushed by the constructor stays at the
     * bottom because animate pops in a finally block, so peek always has a value.
     */
    protected final Stack<Integer> animationStack = new Stack<>();
    protected final Vector<AnimationOrder> animationQueue = new Vector<>();
    protected boolean initializing = true;
    boolean errorShutdown;
    String firstRegistration;
    protected int stateWidth, stateHeight;
    /**
     * Number of outstanding presentShade calls; dismissShade never lowers it below zero.
     */
    protected int manualShades;
    int preventInterruptions;
    /**
     * Wall-clock milliseconds at the last poll. scheduleOrder measures from this value, so a delay
     * can start up to one poll interval before the call.
     */
    protected long currentTick;
    protected Group mainView;
    protected View shade;
    protected Container mainContainer;
    protected Button lastClickedButton;
    protected Rectangle safeArea = new Rectangle();
    protected boolean statePortrait = false;
    
    public void update() {
        XVL.screen.animate(() -> {
            Container.performUpdate(mainView);
        });
    }
    /**
     * The base length of 0 means top-level changes are not animated; the polling loop starts here.
     */
    BaseScreen() {
        animationStack.push(0);
        scheduleAnimations();
    }

    public Container getContainer() {
        return mainContainer;
    }
    public Button getLastClickedButton() {return lastClickedButton;}
    public int getScreenWidth() {return stateWidth;}
    public int getScreenHeight() {return stateHeight;}
    public Rectangle getSafeArea() {return safeArea;}
    public void animate(Runnable actions) {
        animate(300, actions, null);
    }
    public void animate(Runnable actions, Runnable onFinish) {
        animate(300, actions, onFinish);
    }
    public void animate(int length, Runnable actions) {
        animate(length, actions, null);
    }
    /**
     * If the requested length equals the current one, the actions run directly inside the
     * enclosing block with no extra refresh. For example, dontAnimate at top level runs its
     * actions without raising updatingState. Otherwise the length is pushed around the actions,
     * and the finally blocks restore both the counter and the stack even if the actions throw.
     */
    public void animate(int length, Runnable actions, Runnable onFinish) {
        if (length != getAnimationLength()) {
            animationStack.push(length);
            try {
                BaseView.updatingState++;
                try {
                    actions.run();
                } finally {
                    BaseView.updatingState --;
                }
                // A refresh happens only for a nonzero length and only once no outer update is
                // still running.
                if (length != 0&& BaseView.updatingState == 0) {
                    refresh();
                }
            } finally {
                animationStack.pop();
            }
        } else {
            actions.run();
        }
        if (onFinish != null) {
            // onFinish runs after twice the length, for example 600 ms for the default 300, and at
            // the next poll for a length of 0.
            scheduleOrder(length*2, onFinish);
        }
    }
    public void dontAnimate(Runnable actions) {
        animate(0, actions, null);
    }
    /**
     * Every 50 ms this stamps currentTick and runs each due order. The queue is walked backwards
     * so that remove(i) does not shift entries not yet visited. Orders added during a run are
     * picked up on a later pass. Each run schedules the next one.
     */
    private void scheduleAnimations() {
        XVL.device.schedule(50, new Runnable() {
            public void run() {
                currentTick = new java.util.Date().getTime();
                for (int i= animationQueue.size()-1; i>=0; i--) {
                    if (currentTick >= animationQueue.get(i).time) {
                        animationQueue.get(i).actions.run();
                        animationQueue.remove(i);
                    }
                }
                scheduleAnimations();
            }
        });
    }
    private void scheduleOrder(int ticks, Runnable order) {
        animationQueue.add(new AnimationOrder(currentTick + ticks, order));
    }
    protected int getAnimationLength() {
        return animationStack.peek();
    }
    /**
     * Returns true when the focused view extends past the screen; a right or bottom equal to the
     * screen size already counts as outside. On the way back up, each enclosing Scroll scrolls to
     * the child that holds the view. A focused view fully on screen returns false, and the
     * children of a focused view are not searched.
     */
    boolean scrollToFocused(BaseView view) {
        if (view.isFocused()) {
            Rectangle rect = view.getAbsoluteRectangle();
            if (rect.left < 0 ||rect.top < 0 || rect.right >= stateWidth || rect.bottom >= stateHeight) {
                return true;
            }
        } else if (view instanceof Group) {
            for (View child:((Group)view).getChildren()) {
                if (scrollToFocused(child)) {
                    if (view instanceof Scroll) {
                        ((Scroll)view).scrollTo(child);
                    }
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * True if the view or any descendant is a Button that is currently down. A view that is not a
     * Group returns false without its isDown being checked.
     */
    static boolean buttonDown(View view) {
        if (view instanceof Group ) {
            if (view instanceof Button && view.isDown) {
                return true;
            } else {
                for (View child:((Group)view).getChildren()) {
                if (buttonDown(child)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
    public void presentShade() {
        // Only the first outstanding request triggers an update, and not while initializing;
        // nested requests are only counted.
        if (++manualShades == 1 && !initializing) {
            update();
        }
    }
    public void dismissShade() {
        if (manualShades>0) {
            manualShades--;
        }
        // An update is scheduled 10 ms later whenever the count ends at zero, including after
        // extra dismiss calls when nothing was presented.
        if (manualShades==0) {
            XVL.device.schedule(10, () -> {
                update();
            });
        }
    }
    public boolean isShadePresented () {
        // Tests the shade view set by assignShade, not the manualShades count.
        return shade != null;
    }
    public abstract void refresh();
    
    protected Supplier<View> shadeMaker;
    public void setOnShade(Supplier<View> shadeMaker) {
        this.shadeMaker = shadeMaker;
    }
    protected View shadeRemoved;
    /**
     * Showing builds the shade once, from shadeMaker or as a black view. It is added at alpha 0 on
     * top of mainView and then fades to 0.5 for the black view or to 1 for a custom one; showing
     * again only raises it to the front. Hiding moves the shade to shadeRemoved, fades it out and
     * detaches it when the fade's onFinish runs.
     */
    void assignShade(boolean visible) {
        if (visible) {
            if (shade == null) {
                shade = (
                    shadeMaker == null?
                    new View().setBackground(XVL.Colors.BLACK):
                    shadeMaker.get()
                ).setAlpha(0f).setParent(mainView).bringToFront();
                XVL.screen.animate(() -> shade.setAlpha(shadeMaker == null?.5f:1));
            } else {
                shade.bringToFront();
            }
        } else if (shade != null) {
            // A shade still fading from an earlier hide is detached at once, so only one fading
            // shade is kept.
            if (shadeRemoved != null) {
                shadeRemoved.setParent(null);
            }
            shadeRemoved = shade;
            shade = null;
            XVL.screen.animate(() -> shadeRemoved.setAlpha(0), new Runnable() {
                public void run() {
                    if (shadeRemoved != null) {
                        shadeRemoved.setParent(null);
                        shadeRemoved = null;
                    }
                }
            });
        }
        // Refresh runs in every case, even when hiding with no shade present.
        XVL.screen.refresh();
    }
    /**
     * Keeps both the live shade and any fading shade above the other children.
     */
    void bringShadeToFront() {
        if (shade != null) {
            shade.bringToFront();
        }
        if (shadeRemoved != null) {
            shadeRemoved.bringToFront();
        }
    }

    public void register(String prefix, Supplier<Page> contructor) {
        // The first prefix ever registered is kept, even if that prefix is later re-registered.
        if (firstRegistration == null) {
            firstRegistration = prefix;
        }
        registrations.put(prefix, new Register(prefix, contructor));
    }

    static class Register {
        String prefix;
        private Register(String prefix, Supplier<Page> contructor) {
            this.prefix = prefix;
            this.contructor = contructor;
        }
        private Supplier<Page> contructor;
        Page page;
        /**
         * The page is built on the first request, gets the given container, is initialized and is
         * then cached; later calls ignore the container argument.
         */
        Page page(Container container) {
            if (page == null) {
                page = contructor.get();
                page.container = container;
                page.initialize();
            }
            return page;
        }
    }
    public abstract boolean isDarkMode();
    public abstract boolean isHighContrast();
    public void setHighContrast(boolean highContrast) {}
    public abstract void nativeOpenURL(String url, OpenUrlPolicy policy);
    public abstract void nativeOpenURL(String url);
    boolean nativeBack() {
        return false;
    }
    /**
     * Depth-first search for the first Label marked as a title. Inside a Container, the child
     * marked as skipUpdate is skipped.
     */
    protected static Label findTitle(BaseView view) {
        if (view instanceof Label && ((Label)view).isTitle) {
            return (Label)view;
        }
        if (view instanceof Group) {
            for (View v:((Group)view).getChildren()) {
                if (view instanceof Container && ((Container)view).skipUpdate == v) {
                    continue;
                }
                Label label = findTitle(v);
                if (label != null) {
                    return label;
                }
            }
        }
        return null;
    }
    public int getScrollWidth() {
        return 0;
    }
    void notifyChangedURL(String url, boolean back) {}
}
