/*
 * Marker annotation with no elements, default class retention, no target limit.
 */
package jsinterop.annotations;

public @interface JsProperty {
}
