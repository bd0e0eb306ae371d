/*
 * Declares the order-listing filter keys and the records that JSON filters are read into. Two
 * marker interfaces name the deserializer classes that Jackson uses whenever one of them is the
 * target type. Each interface has a string-list record and a from/to date-range record. The test
 * shows that an object with "values" becomes the first kind of record and one with "from" and "to"
 * becomes the second.
 */
package utils.filters;

import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;

/**
 * This acts only as a namespace: it has no methods, and types nested in an interface are
 * implicitly public and static.
 */
public interface OrderListingFilterDTOs {

    /**
     * The filters of the order listing. A filter's JSON "key" is its constant's name.
     */
    enum OrderListingFilter {
        BUYER_FILTER,
        STYLE_FILTER,
        SEASON_FILTER,
        PO_FILTER,
        ERP_FILTER,
        COLOR_FILTER,
        ORDER_STATUS_FILTER,
        TYPE_OF_ORDER_FILTER,
        TNA_STATUS_FILTER,
        PLANNED_STATUS_FILTER,
        FACTORY_ALLOCATION_FILTER,
        PRODUCT_CATEGORY_FILTER,
        DELIVERY_DATE_FILTER;

        /**
         * Scans values() in order and compares each name() case-sensitively, so an unknown key
         * gives an empty Optional rather than the exception valueOf would throw. A null key also
         * gives an empty Optional, because equals(null) is false.
         */
        public static Optional<OrderListingFilter> fromString(String key) {
            return Arrays.stream(values()).filter(filter -> filter.name().equals(key)).findFirst();
        }
    }

    /**
     * Jackson honours this annotation for any declared type of this interface, including the
     * element type of a List, so every element of such a list goes through the named deserializer.
     */
    @JsonDeserialize(using = OrderListingFiltersSerializationUtils.OrderListingFilterResponseDTODeserializer.class)
    interface OrderListingFilterResponseDTOLike<T> {
    }

    @JsonDeserialize(using = OrderListingFiltersSerializationUtils.OrderListingFilterSelectionDTODeserializer.class)
    interface OrderListingFilterSelectionDTOLike<T> {
    }

    // Each record is read by Jackson's own bean deserializer: without None it would inherit its
    // interface's deserializer, which converts to the record again and never ends.

    @JsonDeserialize(using = JsonDeserializer.None.class)
    record OrderListingStringFilterResponseDTO(OrderListingFilter key, List<String> values)
            implements OrderListingFilterResponseDTOLike<String> {
    }

    /**
     * The dates are ISO strings such as "2026-01-31".
     */
    @JsonDeserialize(using = JsonDeserializer.None.class)
    record OrderListingDateRangeFilterResponseDTO(OrderListingFilter key, String from, String to)
            implements OrderListingFilterResponseDTOLike<String> {
    }

    /**
     * It has the same components as the response record, but records of different classes are
     * never equal, which is what lets the tests see which deserializer ran.
     */
    @JsonDeserialize(using = JsonDeserializer.None.class)
    record OrderListingStringFilterSelectionDTO(OrderListingFilter key, List<String> values)
            implements OrderListingFilterSelectionDTOLike<String> {
    }

    @JsonDeserialize(using = JsonDeserializer.None.class)
    record OrderListingDateRangeFilterSelectionDTO(OrderListingFilter key, String from, String to)
            implements OrderListingFilterSelectionDTOLike<String> {
    }

}
