package ru.elrinex.gxt.client.widget.grid;

import com.google.gwt.event.shared.HandlerRegistration;

/**
 * Views implementing this get drag-and-drop order mode; each method registers one handler and
 * returns its registration.
 */
public interface HasDragAndDropUIHandlers<T> {

    /**
     * Добавляет обработчик дроп таргета
     * @return <code>HandlerRegistration</code>
     */
    HandlerRegistration addGridDropTargetDropHandler();
    /**
     * Добавляет обработчик переключателя обработчика с упорядочиванием данных
     * @return <code>HandlerRegistration</code>
     */
    HandlerRegistration addDragAndDropOnOffButtonSelectHandler();
    /**
     * Добавляет обработчик с сохраненяем результатов изменения порядка данных
     * @return <code>HandlerRegistration</code>
     */
    HandlerRegistration addDragAndDropResultSaveButtonSelectHandler();
}
