/*
 * Command-line demo: the element type given to one ObjectMapper decides, through that interface's
 * @JsonDeserialize annotation, which deserializer builds each filter read from standard input.
 */
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import utils.filters.OrderListingFilterDTOs;

import java.util.List;

/**
 * Reads a JSON array of filters from standard input, as response DTOs when the first argument is
 * "response" and as selection DTOs otherwise, and prints each DTO.
 */
public class FiltersExample {

    public static void main(String[] args) throws Exception {
        final ObjectMapper objectMapper = new ObjectMapper();
        // With no arguments the && stops before args[0] is read, so the choice falls to selection
        // DTOs, as it does for any first argument other than exactly "response".
        final List<?> filters = args.length > 0 && args[0].equals("response")
                ? objectMapper.readValue(System.in, new TypeReference<List<OrderListingFilterDTOs.OrderListingFilterResponseDTOLike<?>>>() {})
                : objectMapper.readValue(System.in, new TypeReference<List<OrderListingFilterDTOs.OrderListingFilterSelectionDTOLike<?>>>() {});
        filters.forEach(System.out::println);
    }
}
