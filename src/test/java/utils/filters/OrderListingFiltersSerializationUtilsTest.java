/*
 * Checks that one JSON array becomes response records or selection records depending only on the
 * requested element type. It also checks that both deserializers refuse malformed single filters.
 * JUnit 4 builds a new instance for each test method, so every test gets its own ObjectMapper.
 */
package utils.filters;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import org.junit.Test;
import utils.filters.OrderListingFilterDTOs.*;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

public class OrderListingFiltersSerializationUtilsTest {

    /**
     * Holds one string-list filter and one date-range filter, so each read covers both record
     * shapes in that order.
     */
    private static final String JSON = "[{\"key\":\"BUYER_FILTER\",\"values\":[\"Acme\",\"Zed\"]},"
            + "{\"key\":\"DELIVERY_DATE_FILTER\",\"from\":\"2026-01-01\",\"to\":\"2026-01-31\"}]";

    private final ObjectMapper objectMapper = new ObjectMapper();

    @Test
    public void readsResponseFilters() throws Exception {
        // This assertion relies on record equals, which compares the class and every component,
        // including the values list element by element.
        assertEquals(List.of(
                        new OrderListingStringFilterResponseDTO(OrderListingFilter.BUYER_FILTER, List.of("Acme", "Zed")),
                        new OrderListingDateRangeFilterResponseDTO(OrderListingFilter.DELIVERY_DATE_FILTER, "2026-01-01", "2026-01-31")),
                objectMapper.readValue(JSON, new TypeReference<List<OrderListingFilterResponseDTOLike<?>>>() {}));
    }

    @Test
    public void readsSelectionFilters() throws Exception {
        assertEquals(List.of(
                        new OrderListingStringFilterSelectionDTO(OrderListingFilter.BUYER_FILTER, List.of("Acme", "Zed")),
                        new OrderListingDateRangeFilterSelectionDTO(OrderListingFilter.DELIVERY_DATE_FILTER, "2026-01-01", "2026-01-31")),
                objectMapper.readValue(JSON, new TypeReference<List<OrderListingFilterSelectionDTOLike<?>>>() {}));
    }

    @Test
    public void refusesMalformedFilters() {
        // Three faults: a key that is no OrderListingFilter constant, a missing key, and values
        // given as a string instead of an array.
        for (String json : List.of("{\"key\":\"SIZE_FILTER\",\"values\":[]}", "{\"values\":[]}",
                "{\"key\":\"BUYER_FILTER\",\"values\":\"Acme\"}")) {
            // Reading a single object into the raw interface type still goes through that
            // interface's annotated deserializer. assertThrows also accepts any subclass of
            // JsonMappingException.
            assertThrows(JsonMappingException.class, () -> objectMapper.readValue(json, OrderListingFilterSelectionDTOLike.class));
            assertThrows(JsonMappingException.class, () -> objectMapper.readValue(json, OrderListingFilterResponseDTOLike.class));
        }
    }
}
