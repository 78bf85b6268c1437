/*
 * Routes values to consumers by key and value type. Each ...Transfer method stores a consumer in
 * the map for its type. Each transfer overload looks up the consumer stored under the same key in
 * that type's map and calls it directly with the value. The maps are created lazily on first use,
 * whether that use is a registration or a send. Nothing is buffered: a value sent before its
 * consumer is registered is dropped, and a later registration does not receive it.
 */
package com.belverex.components.mvpbase;

import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.LocalTime;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;

/**
 * For all data transfer processes, use the following helper.
 * Values can be received asynchronously and loaded into the actual fields.
 *
 * @param <E> key to access data transfer processes by the parent context
 */
public class DataTransferHelper<E> {

    // data transfer maps
    private Map<E, Consumer<String>> stringTransferMap;
    /**
     * Each value type has its own map, so one key can hold a String consumer and a Double consumer
     * without either replacing the other.
     */
    private Map<E, Consumer<Double>> doubleTransferMap;
    private Map<E, Consumer<Integer>> integerTransferMap;
    private Map<E, Consumer<LocalDate>> localDateTransferMap;
    private Map<E, Consumer<LocalTime>> localTimeTransferMap;
    private Map<E, Consumer<Boolean>> booleanTransferMap;
    private Map<E, Consumer<LocalDateTime>> localDateTimeTransferMap;

    public void stringTransfer(E key, Consumer<String> dataTransferAction) {
        initStringTransferMap();

        // Registering again under an equal key replaces the earlier consumer, so each key has at
        // most one String consumer.
        stringTransferMap.put(key, dataTransferAction);
    }

    public void doubleTransfer(E key, Consumer<Double> dataTransferAction) {
        initDoubleTransferMap();

        doubleTransferMap.put(key, dataTransferAction);
    }

    public void integerTransfer(E key, Consumer<Integer> dataTransferAction) {
        initIntegerTransferMap();

        integerTransferMap.put(key, dataTransferAction);
    }

    public void localDateTransfer(E key, Consumer<LocalDate> dataTransferAction) {
        initLocalDateTransferMap();

        localDateTransferMap.put(key, dataTransferAction);
    }

    public void localTimeTransfer(E key, Consumer<LocalTime> dataTransferAction) {
        initLocalTimeTransferMap();

        localTimeTransferMap.put(key, dataTransferAction);
    }

    public void localDateTimeTransfer(E key, Consumer<LocalDateTime> dataTransferAction) {
        initLocalDateTimeTransferMap();

        localDateTimeTransferMap.put(key, dataTransferAction);
    }

    public void booleanTransfer(E key, Consumer<Boolean> dataTransferAction) {
        initBooleanTransferMap();

        booleanTransferMap.put(key, dataTransferAction);
    }

    /**
     * Example: after stringTransfer(k, c), transfer(k, "x") calls c.accept("x") once, while
     * transfer(other, "x") finds no entry and does nothing. A null data value is passed to the
     * consumer unchanged.
     */
    public void transfer(E key, String data) {
        // Initialising on the send path too means a send before any registration finds an empty
        // map rather than a null field.
        initStringTransferMap();

        if (stringTransferMap.containsKey(key)) {
            stringTransferMap.get(key).accept(data);
        }
    }

    /**
     * An int argument boxes to Integer and reaches the Integer map, not this one; only Double and
     * double arguments arrive here.
     */
    public void transfer(E key, Double data) {
        initDoubleTransferMap();

        if (doubleTransferMap.containsKey(key)) {
            doubleTransferMap.get(key).accept(data);
        }
    }

    public void transfer(E key, Integer data) {
        initIntegerTransferMap();

        if (integerTransferMap.containsKey(key)) {
            integerTransferMap.get(key).accept(data);
        }
    }

    public void transfer(E key, LocalDate data) {
        initLocalDateTransferMap();

        if (localDateTransferMap.containsKey(key)) {
            localDateTransferMap.get(key).accept(data);
        }
    }

    public void transfer(E key, LocalTime data) {
        initLocalTimeTransferMap();

        if (localTimeTransferMap.containsKey(key)) {
            localTimeTransferMap.get(key).accept(data);
        }
    }

    public void transfer(E key, LocalDateTime data) {
        initLocalDateTimeTransferMap();

        if (localDateTimeTransferMap.containsKey(key)) {
            localDateTimeTransferMap.get(key).accept(data);
        }
    }

    public void transfer(E key, Boolean data) {
        initBooleanTransferMap();

        if (booleanTransferMap.containsKey(key)) {
            booleanTransferMap.get(key).accept(data);
        }
    }

    /**
     * Each init helper creates its map only while the field is null, so later calls keep the
     * existing entries.
     */
    private void initStringTransferMap() {
        Objects.isNull(stringTransferMap);
        if (stringTransferMap == null) {
            stringTransferMap = new HashMap<>();
        }
    }

    private void initDoubleTransferMap() {
        Objects.isNull(doubleTransferMap);
        if (doubleTransferMap == null) {
            doubleTransferMap = new HashMap<>();
        }
    }

    private void initIntegerTransferMap() {
        Objects.isNull(integerTransferMap);
        if (integerTransferMap == null) {
            integerTransferMap = new HashMap<>();
        }
    }

    private void initLocalDateTransferMap() {
        Objects.isNull(localDateTransferMap);
        if (localDateTransferMap == null) {
            localDateTransferMap = new HashMap<>();
        }
    }

    private void initLocalTimeTransferMap() {
        Objects.isNull(localTimeTransferMap);
        if (localTimeTransferMap == null) {
            localTimeTransferMap = new HashMap<>();
        }
    }

    private void initLocalDateTimeTransferMap() {
        Objects.isNull(localDateTimeTransferMap);
        if (localDateTimeTransferMap == null) {
            localDateTimeTransferMap = new HashMap<>();
        }
    }

    private void initBooleanTransferMap() {
        Objects.isNull(booleanTransferMap);
        if (booleanTransferMap == null) {
            booleanTransferMap = new HashMap<>();
        }
    }


}
