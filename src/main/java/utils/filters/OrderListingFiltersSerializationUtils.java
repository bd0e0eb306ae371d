/*
 * Turns order-listing filter JSON into concrete DTOs, with one deserializer for response objects
 * and one for selection objects. Each reads the whole value into a tree and resolves its "key"
 * field to an OrderListingFilter constant. It then converts the same tree into the string-filter
 * or date-range DTO class that constant selects. Each class keeps its own static ObjectMapper for
 * that conversion.
 */
package utils.filters;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

public interface OrderListingFiltersSerializationUtils {

    class OrderListingFilterResponseDTODeserializer
            extends JsonDeserializer<OrderListingFilterDTOs.OrderListingFilterResponseDTOLike<?>> {
        /**
         * Shared by every instance of this deserializer, so the conversion uses this mapper's
         * default settings, not those of the mapper that called deserialize.
         */
        private static final ObjectMapper objectMapper = new ObjectMapper();

        /**
         * If the key is unknown, the exception message quotes the raw node: "FOO" gives Unknown
         * filter key: "FOO", and an absent key gives null.
         */
        @Override
        public OrderListingFilterDTOs.OrderListingFilterResponseDTOLike<?> deserialize(
                JsonParser jsonParser, DeserializationContext deserializationContext
        ) throws IOException, JsonProcessingException {
            // Buffering the whole object lets "key" be found wherever it sits among the fields and
            // lets the same content be converted again below.
            final JsonNode jsonNode = jsonParser.readValueAsTree();
            // A missing "key" field reads as "", which, like an unknown key, is a mapping error.
            final OrderListingFilterDTOs.OrderListingFilter orderListingFilter =
                    OrderListingFilterDTOs.OrderListingFilter.fromString(jsonNode.path("key").asText()).orElseThrow(
                            () -> JsonMappingException.from(jsonParser, "Unknown filter key: " + jsonNode.get("key")));
            // Twelve keys share the string-value DTO, and only DELIVERY_DATE_FILTER yields the
            // date-range DTO.
            return switch (orderListingFilter) {
                case BUYER_FILTER,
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
                     PRODUCT_CATEGORY_FILTER ->
                        objectMapper.treeToValue(jsonNode, OrderListingFilterDTOs.OrderListingStringFilterResponseDTO.class);
                case DELIVERY_DATE_FILTER ->
                        objectMapper.treeToValue(jsonNode, OrderListingFilterDTOs.OrderListingDateRangeFilterResponseDTO.class);
                // Any OrderListingFilter constant not listed above fails here with
                // IllegalStateException rather than a JsonMappingException.
                default -> throw new IllegalStateException("Unexpected value: " + orderListingFilter);
            };
        }
    }

    /**
     * Mirrors the response deserializer case for case but builds selection DTOs, so a key added to
     * one switch needs the same change in the other.
     */
    class OrderListingFilterSelectionDTODeserializer
            extends JsonDeserializer<OrderListingFilterDTOs.OrderListingFilterSelectionDTOLike<?>> {
        private static final ObjectMapper objectMapper = new ObjectMapper();

        @Override
        public OrderListingFilterDTOs.OrderListingFilterSelectionDTOLike<?> deserialize(
                JsonParser jsonParser, DeserializationContext deserializationContext
        ) throws IOException, JsonProcessingException {
            final JsonNode jsonNode = jsonParser.readValueAsTree();
            final OrderListingFilterDTOs.OrderListingFilter orderListingFilter =
                    OrderListingFilterDTOs.OrderListingFilter.fromString(jsonNode.path("key").asText()).orElseThrow(
                            () -> JsonMappingException.from(jsonParser, "Unknown filter key: " + jsonNode.get("key")));
            return switch (orderListingFilter) {
                case BUYER_FILTER,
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
                     PRODUCT_CATEGORY_FILTER ->
                        objectMapper.treeToValue(jsonNode, OrderListingFilterDTOs.OrderListingStringFilterSelectionDTO.class);
                case DELIVERY_DATE_FILTER ->
                        objectMapper.treeToValue(jsonNode, OrderListingFilterDTOs.OrderListingDateRangeFilterSelectionDTO.class);
                // As in the response deserializer, a constant listed in neither case fails here
                // and not at key lookup.
                default -> throw new IllegalStateException("Unexpected value: " + orderListingFilter);
            };
        }
    }

}
