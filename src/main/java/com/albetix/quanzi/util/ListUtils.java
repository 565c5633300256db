/*
 * Filters and searches lists of ImagePath by type code or by local path; intersectByKey reuses
 * containsKey to keep its result free of repeated paths.
 */
package com.albetix.quanzi.util;

import com.albetix.quanzi.model.entity.ImagePath;

import java.util.ArrayList;
import java.util.List;

public class ListUtils {

	public static void removeByCode(List<ImagePath> paths, int code) {
		// the index only advances when nothing was removed at it
		for(int i=0; i < paths.size();) {
			if(paths.get(i).getType() == code) {
				paths.remove(i);
				continue;
			}
			i++;
		}
	}
	
	public static boolean containsKey(List<ImagePath> paths, String key)
	{
		if(key == null || key.isEmpty() || paths == null || paths.size() == 0) {
			return false;
		}
		for(ImagePath item : paths) {
			if(item.getLocalPath().equals(key)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns the items of paths whose local path appears in keys, ordered by keys, with at most
	 * one item per path; null keys gives an empty list.
	 */
	public static ArrayList<ImagePath> intersectByKey(ArrayList<ImagePath> keys, ArrayList<ImagePath> paths)
	{
		ArrayList<ImagePath> result = new ArrayList<ImagePath>();
		for(int i=0; keys != null && i < keys.size(); i++)
		{
			for(ImagePath item : paths)
			{
				if(keys.get(i).getLocalPath().equals(item.getLocalPath()) && !containsKey(result, keys.get(i).getLocalPath()))
				{ 
					result.add(item);
				}
			}
		}
		return result;
	}
}
