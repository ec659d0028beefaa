package com.solrato.digipos3.model;

import com.solrato.digipos3.utils.AppUtils;

/**
 * Classe permettant la manipulation des quantités associées à un produit dans un cart.
 * Les quantités selon les produits sont stockées dans AppUtils.productQuantities
 */
public class ProductHelper {
	
	/**
	 * obtenir la quantité associée à un produit.
	 * @param product produit pour lequel on veut connaître la quantité associée.
	 * @return la quantité associée au produit.
	 */
	public static int getProductQuantity(Product product){
		// Gives 0 both for a null product and for a product with no stored entry, so 0 also means
		// "not in the cart".
		if(product != null && AppUtils.productQuantities.containsKey(product))
				return AppUtils.productQuantities.get(product);
		else
				return 0;
	}
	
	/**
	 * Retier un produit du cart.
	 * @param product produit à retirer du cart.
	 */
	public static void removeProduct(Product product){
		// Lookup goes through the map key, so it depends on how Product defines equals and
		// hashCode.
		if(product != null && AppUtils.productQuantities.containsKey(product)){
			AppUtils.productQuantities.remove(product);
		}
	}
	
	/**
	 * Définir la quantité d'un produit.
	 * @param product produit pour lequel on veut définir la quantité.
	 * @param quantity quantité associée au produit.
	 */
	public static void setQuantity(Product product, int quantity){
		// A quantity of zero or less removes the entry rather than storing it; for example
		// setQuantity(p, 0) takes p out of the cart.
		if(quantity<=0){
			if(AppUtils.productQuantities.containsKey(product))
				removeProduct(product);
			return ;
		}
		// Replaces any earlier quantity for the same product instead of adding to it.
		AppUtils.productQuantities.put(product, quantity);
	}
	
}
