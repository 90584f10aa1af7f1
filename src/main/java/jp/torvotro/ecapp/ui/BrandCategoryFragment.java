/*
 * List fragment that shows one level of the brand or category tree and narrows it through a search
 * box. Top-level instances are built from an API Result, and deeper ones from a parent
 * BrandCategory whose children fill the list. showFragment swaps in the next level and keeps the
 * current one on the back stack. On child levels a header row stands for the parent itself. A pick
 * can be saved to the device, returned as the activity result, or turned into a ResultActivity
 * intent.
 */
package jp.torvotro.ecapp.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ListView;

import java.util.ArrayList;

import jp.torvotro.ecapp.R;
import jp.torvotro.ecapp.api.model.BrandCategory;
import jp.torvotro.ecapp.api.model.Result;
import jp.torvotro.ecapp.type.ActivityType;
import jp.torvotro.ecapp.type.ItemType;
import jp.torvotro.ecapp.database.model.Brand;
import jp.torvotro.ecapp.database.model.Category;
import jp.torvotro.ecapp.ui.widget.SimpleListAdapter;
import jp.torvotro.ecapp.util.GoodsUtils;

/**
 * ブランド・カテゴリ一覧のリスト表示を行う.
 *
 */
public class BrandCategoryFragment extends Fragment {

  private String contentDescription = null;
  private View titleView = null;


  /**
   * Set only on child levels. Its children fill the list, and it is the data object of the header
   * row.
   */
  private BrandCategory parentCategory;
  /**
   * Set only on the top level built by newInstanceForResult.
   */
  private Result result;
  private ListView listView;
  private SimpleListAdapter<BrandCategory> adapter;

  /**
   * 選択された絞り込み条件をデバイスに保存.
   *
   * @param bc
   */
  void saveSelection(BrandCategory bc, boolean isCategoryAll) {
    // Each saved row keeps the id list and name of bc and is marked tempAdd. The stored type is
    // either fixed by itemType or, for categories, looked up from bc's own type through
    // GoodsUtils. The activity then finishes with RESULT_OK and no data.
    switch (itemType) {
      case TYPE_BRAND: {
        Brand item = new Brand();
        item.ids = bc.getIdList();
        item.name = bc.getName();
        item.type = ItemType.TYPE_BRAND;
        item.tempAdd = true;
        item.save();
        break;
      }
      case TYPE_CATEGORY:
      case TYPE_SUB_CATEGORY: {
        Category item = new Category();
        item.ids = bc.getIdList();
        item.name = bc.getName();
        item.type = GoodsUtils.findTypeByValue(bc.getType());
        item.tempAdd = true;
        item.save();
        break;
      }
      case TYPE_SERIES: {
        Brand item = new Brand();
        item.ids = bc.getIdList();
        item.name = bc.getName();
        // When the header is picked, bc is the parent brand and is saved as a brand; a child is
        // saved as a series.
        item.type = isCategoryAll ? ItemType.TYPE_BRAND : ItemType.TYPE_SERIES;
        item.tempAdd = true;
        item.save();
        break;
      }
      case TYPE_TYPE: {
        Category item = new Category();
        item.ids = bc.getIdList();
        item.name = bc.getName();
        item.type = GoodsUtils.findTypeByValue(bc.getType());
        item.tempAdd = true;

        // 親の項目自体でなければ親IDを保存する
        if (!isCategoryAll) {
          item.parentIds = parentCategory.getIdList();
        }
        item.save();
        break;
      }
      // Other item types save nothing but still finish with RESULT_OK.
      default:
        break;
    }

    getActivity().setResult(Activity.RESULT_OK);
    getActivity().finish();

  }

  /**
   * 選択結果をActivityの結果に設定して終了する.
   *
   * @param bc
   */
  final void returnResult(BrandCategory bc, boolean isCategoryAll) {
    Intent result = new Intent();
    // isCategoryAll true means bc is the parent's own entry, so only one key is set. Otherwise the
    // parent and the chosen child go under separate keys. An itemType without a case still returns
    // RESULT_OK with no extras.
    switch (itemType) {
      case TYPE_BRAND:
        result.putExtra("ARG_BRAND", bc);
        break;
      case TYPE_CATEGORY:
        result.putExtra("ARG_CATEGORY", bc);
        break;
      case TYPE_SERIES:
        if (isCategoryAll) {
          result.putExtra("ARG_BRAND", bc);
        } else {
          result.putExtra("ARG_BRAND", parentCategory);
          result.putExtra("ARG_SERIES_IDS", bc);
        }
        break;
      case TYPE_SUB_CATEGORY:
        if (isCategoryAll) {
          result.putExtra("ARG_CATEGORY", bc);
        } else {
          result.putExtra("ARG_CATEGORY", parentCategory);
          result.putExtra("ARG_SUB_CATEGORY", bc);
        }
        break;
      case TYPE_TYPE:
        if (isCategoryAll) {
          // The parent's type string decides whether it is a top category or a sub category. For
          // example, a parent of type category with a child picked returns the parent as
          // ARG_CATEGORY and the child as ARG_TYPE.
          if (TextUtils.equals(parentCategory.getType(), "category")) {
            result.putExtra("ARG_CATEGORY", bc);
          } else {
            result.putExtra("ARG_SUB_CATEGORY", bc);
          }
        } else {
          if (TextUtils.equals(parentCategory.getType(), "category")) {
            result.putExtra("ARG_CATEGORY", parentCategory);
          } else {
            result.putExtra("ARG_SUB_CATEGORY", parentCategory);
          }
          result.putExtra("ARG_TYPE", bc);
        }
        break;
      default:
        break;
    }

    getActivity().setResult(Activity.RESULT_OK, result);
    getActivity().finish();
  }

  private View getHeaderAllView() {
    // The header is inflated once for each list view and reused while that view lives.
    if (headerAllView == null) {

      headerAllView = getActivity().getLayoutInflater()
          .inflate(R.layout.row_header_all, null);
    }
    return headerAllView;
  }

  //選択された項目の検索結果画面へのIntentを生成
  Intent createResultIntent(BrandCategory brandCategory, boolean isCategoryAll) {
    // Stays null for an item type without a case, so callers must check it before starting the
    // intent.
    Intent intent = null;
    switch (itemType) {
      case TYPE_BRAND:
        intent = ResultActivity.createBrandIntent(getActivity(), brandCategory);
        break;
      case TYPE_CATEGORY:
      case TYPE_SUB_CATEGORY:
        intent = ResultActivity.createCategoryIntent(getActivity(), brandCategory);
        break;
      case TYPE_SERIES:
        intent = isCategoryAll ? ResultActivity.createBrandIntent(getActivity(), brandCategory) : ResultActivity.createSeriesIntent(getActivity(), brandCategory);
        break;
      case TYPE_TYPE:
        // A child on a type level needs both the parent and the child to build the intent.
        intent = isCategoryAll ? ResultActivity.createCategoryIntent(getActivity(), brandCategory) : ResultActivity.createTypeIntent(getActivity(), parentCategory, brandCategory);
        break;
      default:
        break;
    }
    return intent;
  }

  /**
   * Top-level entry: onCreate fills the list from result's brand or category list, depending on
   * itemType.
   */
  public static BrandCategoryFragment newInstanceForResult(final Result result, ItemType itemType, ActivityType activityType) {
    BrandCategoryFragment instance = new BrandCategoryFragment();

    Bundle args = new Bundle();
    args.putSerializable("ARG_RESULT", result);
    args.putSerializable("ARG_ITEM_TYPE", itemType);
    args.putSerializable("ARG_ACTIVITY_TYPE", activityType);
    instance.setArguments(args);

    return instance;
  }

  /**
   * Child-level entry: brandCategory becomes parentCategory, and its children fill the list.
   */
  public static BrandCategoryFragment newInstanceForCategory(BrandCategory brandCategory, ItemType itemType, ActivityType activityType) {
    BrandCategoryFragment instance = new BrandCategoryFragment();

    Bundle args = new Bundle();
    args.putSerializable("ARG_BRAND_CATEGORY", brandCategory);
    args.putSerializable("ARG_ITEM_TYPE", itemType);
    args.putSerializable("ARG_ACTIVITY_TYPE", activityType);
    instance.setArguments(args);

    return instance;
  }

  /**
   * Replaces the R.id.fragment container and adds the change to the back stack, so Back returns to
   * this level.
   */
  void showFragment(Fragment fragment) {
    FragmentTransaction trans = getFragmentManager()
        .beginTransaction();
    trans.replace(R.id.fragment, fragment);
    trans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
    trans.addToBackStack(null);
    trans.commit();
  }

  /**
   * Must be set in the arguments, since onCreate switches on it.
   */
  ItemType itemType;
  ActivityType activityType;
  View headerAllView;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Bundle args = getArguments();
    if (args != null) {
      // If both keys are present ARG_RESULT wins, so only one of result and parentCategory is
      // read.
      if (args.containsKey("ARG_RESULT")) {
        result = (Result) getArguments().getSerializable("ARG_RESULT");
      } else if (args.containsKey("ARG_BRAND_CATEGORY")) {
        parentCategory = (BrandCategory) getArguments().getSerializable("ARG_BRAND_CATEGORY");
      }

      if (args.containsKey("ARG_ITEM_TYPE")) {
        itemType = (ItemType) getArguments().getSerializable("ARG_ITEM_TYPE");
      }
      if (args.containsKey("ARG_ACTIVITY_TYPE")) {
        activityType = (ActivityType) getArguments().getSerializable("ARG_ACTIVITY_TYPE");
      }
    }

    // The adapter belongs to the fragment instance, so its items and filter outlive a view rebuilt
    // when coming back from the back stack.
    adapter = new SimpleListAdapter<>(
        getActivity(),
        android.R.layout.simple_list_item_1,
        new ArrayList<BrandCategory>()
    );
    // TYPE_BRAND and TYPE_CATEGORY read from result, and the other three types read from
    // parentCategory, matching the factory that set each field.
    switch (itemType) {
      case TYPE_BRAND:
        adapter.addAll(result.getResponse().getBrandList());
        break;
      case TYPE_CATEGORY:
        adapter.addAll(result.getResponse().getCategoryList());
        break;
      case TYPE_SERIES:
      case TYPE_SUB_CATEGORY:
      case TYPE_TYPE:
        adapter.addAll(parentCategory.getBrandCategoryList());
        break;
      default:
        break;
    }

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_brand_category, container, false);
    // A new list gets its own header: the old one stays a child of the destroyed list.
    headerAllView = null;

    if (contentDescription != null) {
      titleView.setContentDescription(contentDescription);
    }

    listView = (ListView) view.findViewById(android.R.id.list);
    listView.setTextFilterEnabled(true);
    listView.setOnItemClickListener(new BrandCategoryItemClickListener(this));

    // The search box drives the adapter's filter through the query listener, which narrows the
    // rows shown.
    Filter searchFilter = adapter.getFilter();
    SearchView searchView = (SearchView) view.findViewById(R.id.search_box);
    searchView.setOnQueryTextListener(new BrandCategorySearchQueryListener(this, searchFilter));
    searchView.setOnClickListener(new BrandCategorySearchViewClickListener(this, searchView));

    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // ヘッダはsetAdapterの前に追加する
    if (listView.getHeaderViewsCount() == 0 &&
        (itemType == ItemType.TYPE_SERIES ||
            itemType == ItemType.TYPE_SUB_CATEGORY ||
            itemType == ItemType.TYPE_TYPE)) {
      // 「すべて」を表示するヘッダ
      listView.addHeaderView(getHeaderAllView(), parentCategory, true);
    }

    // The header count check stops a second header from being added to the same list. Once the
    // header is added it takes list position 0, so adapter entries start at position 1 in item
    // clicks.
    listView.setAdapter(adapter);
  }


}
