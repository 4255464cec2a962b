/*
 * Turns a CMS response wrapper into the ordered list of entities an adapter shows. parseCmsList
 * first builds one CmsItemEntity per CMS list. It drops unknown styles not marked for update,
 * lists whose first item is spam, ad styles and cards with no data. It then finds title rows of
 * type 2 followed by a type CmsTypeHelper supports, and folds the run of supported rows after each
 * into that title row's children. Finally it returns only the unmerged rows, switching each title
 * row that has merged rows to its display type.
 */
package app.cms;

import android.text.TextUtils;

import com.brilatia.aegon.app.newcard.model.AppCardData;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.brilatia.proto.nano.CommentInfoProtos;
import com.brilatia.proto.nano.ResultResponseProtos;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CmsListParser {
    /**
     * The wrapper must be non-null; a missing payload, CMS response or list array yields an empty
     * list.
     */
    public static ArrayList parseCmsList(final ResultResponseProtos.ResponseWrapper wrapper) {
        ArrayList entities = new ArrayList();
        ArrayList result = new ArrayList();
        if (wrapper.payload != null && wrapper.payload.cmsResponse != null && wrapper.payload.cmsResponse.cmsList != null) {
            final HashMap styleTypes = CmsItemEntity.styleTypeMap;
            final CmsResponseProtos.CmsList[] cmsLists = wrapper.payload.cmsResponse.cmsList;
            for (CmsResponseProtos.CmsList cmsList : cmsLists) {
                // A style absent from the map reads as -1, the same value as the "unknow" entry.
                final Integer mappedType = (Integer) styleTypes.get(cmsList.style);
                int itemType;
                if (mappedType == null) {
                    itemType = -1;
                } else {
                    itemType = mappedType;
                }
                // An unknown type is still kept when isShowUpdate is set, so such a row reaches
                // the adapter with item type -1.
                if (itemType != -1 || cmsList.isShowUpdate) {
                    final CmsItemEntity entity = new CmsItemEntity(itemType);
                    entity.cmsList = cmsList;
                    if (itemType == 3) {
                        entity.spanSize = 4;
                    } else if (itemType == 13) {
                        entity.spanSize = 3;
                    } else {
                        entity.spanSize = 12;
                    }
                    final CmsResponseProtos.CmsItemList[] itemList = cmsList.itemList;
                    final boolean isSpam;
                    // Only the first item's comment decides spam: a spam-marked first item drops
                    // the whole list, while an empty item array counts as not spam.
                    if (cmsList.itemList.length > 0) {
                        final CmsResponseProtos.CmsItemList firstItem = itemList[0];
                        final CommentInfoProtos.CommentInfo commentInfo;
                        if (firstItem != null && (commentInfo = firstItem.commentInfo) != null && commentInfo.isSpam) {
                            isSpam = true;
                        } else {
                            isSpam = false;
                        }
                    } else {
                        isSpam = false;
                    }
                    if (isSpam) {
                        continue;
                    }
                    final String style = cmsList.style;
                    // ad placements are left out of the list
                    if (!TextUtils.equals("ad_zcuop_banner", style)
                            && !TextUtils.equals("ad_zcuop_native_banner", style)
                            && !TextUtils.equals("ad_adtiming404_native_item", style)
                            && !TextUtils.equals("ad_trad_plus_native_item", style)
                            && !TextUtils.equals("ad_adtiming404_video_item", style)
                            && !TextUtils.equals("ad_trad_plus_native_large_item", style)
                            && !TextUtils.equals("ad_tradplus_banner", style)
                            && !TextUtils.equals("ad_trad_plus_native_news_item", style)
                            && !TextUtils.equals("ad_trad_plus_native_home_item", style)) {
                        final CmsResponseProtos.CmsList entityList = entity.cmsList;
                        if (entityList != null) {
                            final CmsResponseProtos.CmsItemList[] entityItems = entityList.itemList;
                            // Card data is built only when the first item carries vlDataInfo; the
                            // response's search id then goes under "search_id" in the card config,
                            // which is created first if absent.
                            if (entityItems != null && entityItems.length > 0 && entityItems[0].vlDataInfo != null) {
                                entity.cardData = AppCardData.fromCmsItem(entity);
                                final String searchId = wrapper.payload.cmsResponse.searchId;
                                if (entity.cardData.getConfig() == null) {
                                    entity.cardData.setConfig(new HashMap());
                                }
                                entity.cardData.getConfig().put("search_id", searchId);
                            }
                        }
                        final AppCardData card = entity.cardData;
                        // A row with no card data is kept, but a row whose built card has empty
                        // data is dropped.
                        if (card == null || !card.getData().isEmpty()) {
                            entities.add(entity);
                        }
                    }
                }
            }
            // Creates the shared helper once with double-checked locking; the volatile field keeps
            // other threads from seeing a partly built instance.
            if (CmsTypeHelper.instance == null) {
                synchronized (CmsTypeHelper.class) {
                    if (CmsTypeHelper.instance == null) {
                        CmsTypeHelper.instance = new CmsTypeHelper();
                    }
                }
            }
            result = new ArrayList();
            if (!entities.isEmpty()) {
                // Keys are positions of title rows to merge into; values are their titleMore info.
                final HashMap titleMores = new HashMap();
                for (int position = 0; position < entities.size(); ++position) {
                    final CmsItemEntity entity = (CmsItemEntity) entities.get(position);
                    final CmsResponseProtos.CmsItemList[] itemList = entity.cmsList.itemList;
                    // A candidate has type 2, a titleMore on its first item and is not the last
                    // row; it is recorded only when the next row's type is supported, so a title
                    // before an unsupported row stays unmerged.
                    if (itemList != null
                            && itemList.length > 0
                            && itemList[0] != null
                            && itemList[0].titleMore != null
                            && entity.itemType == 2
                            && position != entities.size() - 1) {
                        if (CmsTypeHelper.isSupportedType(((CmsItemEntity) entities.get(position + 1)).itemType)) {
                            titleMores.put(position, itemList[0].titleMore);
                        }
                    }
                }
                if (titleMores.size() > 0) {
                    // merge the supported rows that follow a title row into that row
                    for (final Map.Entry entry : (Set<Map.Entry>) titleMores.entrySet()) {
                        // The body runs once per recorded title row, ending at the final break
                        // after the children are gathered.
                        for (int position = (Integer) entry.getKey(); position < entities.size(); ++position) {
                            final CmsItemEntity header = (CmsItemEntity) entities.get(position);
                            // Copying titleMore onto the header is what later lets the
                            // display-type switch apply to it.
                            header.titleMore = header.cmsList.itemList[0].titleMore;
                            if (position == entities.size() - 1) {
                                break;
                            }
                            final ArrayList children = new ArrayList();
                            // Takes rows after the header up to the first unsupported type; type 2
                            // is unsupported, so a run never crosses into the next title row.
                            for (int next = position + 1; next < entities.size(); ++next) {
                                final CmsItemEntity child = (CmsItemEntity) entities.get(next);
                                final int childType = child.itemType;
                                final CmsResponseProtos.CmsItemList[] childItems = child.cmsList.itemList;
                                // A multi-item row adds all its items in order; a single-item row
                                // adds its one item, and an empty row adds nothing but is still
                                // marked merged.
                                if (childItems.length > 1) {
                                    List items = Arrays.asList((CmsResponseProtos.CmsItemList[]) childItems.clone());
                                    if (!CmsTypeHelper.isSupportedType(childType)) {
                                        break;
                                    }
                                    children.addAll(items);
                                } else {
                                    if (!CmsTypeHelper.isSupportedType(childType)) {
                                        break;
                                    }
                                    if (childItems.length > 0) {
                                        children.add(childItems[0]);
                                    }
                                }
                                // Each merged row overwrites the header's displayType, so the last
                                // one decides it: type 1 gives 81, 3 gives 76, 23 gives 80, 9
                                // gives 82, 10 gives 78, 12 gives 79 and 13 gives 77. For example,
                                // types 2, 3, 3, 4 merge rows 1 and 2 under row 0 with displayType
                                // 76, and the type-4 row ends the run.
                                child.merged = true;
                                if (childType != 1) {
                                    if (childType != 3) {
                                        if (childType != 23) {
                                            if (childType != 9) {
                                                if (childType != 10) {
                                                    if (childType != 12) {
                                                        if (childType == 13) {
                                                            header.displayType = 77;
                                                        }
                                                    } else {
                                                        header.displayType = 79;
                                                    }
                                                } else {
                                                    header.displayType = 78;
                                                }
                                            } else {
                                                header.displayType = 82;
                                            }
                                        } else {
                                            header.displayType = 80;
                                        }
                                    } else {
                                        header.displayType = 76;
                                    }
                                } else {
                                    header.displayType = 81;
                                }
                            }
                            // Children are attached only when at least one item was gathered.
                            if (!children.isEmpty() && header.itemType == 2) {
                                header.children = children;
                            }
                            break;
                        }
                    }
                }
                // Merged rows are left out here; their items remain only inside their header's
                // children.
                for (int position = 0; position < entities.size(); ++position) {
                    final CmsItemEntity entity = (CmsItemEntity) entities.get(position);
                    if (!entity.merged) {
                        result.add(entity);
                    }
                }
                // Continuing the example, the header's item type becomes 76, and the result is the
                // header followed by the type-4 row.
                for (int position = 0; position < result.size(); ++position) {
                    final CmsItemEntity entity = (CmsItemEntity) result.get(position);
                    if (entity.displayType != 0 && entity.titleMore != null) {
                        entity.itemType = entity.displayType;
                    }
                }
            }
        }
        return result;
    }
}
