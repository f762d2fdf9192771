package syrevia.android.nishu.util;

/**
 * Entry type of the SubCategorySupportfile.productdetials cache.
 */
public class Productpojo {
}
