package com.briretra.cardinfo.fragment;

import com.briretra.cardinfo.KnownAids;
import com.briretra.lib.draggable.DraggableFragment;

import java.util.List;

/**
 * Lists the known AIDs: name as title, AID and description as subtitle.
 */
public class AidListFragment extends DraggableFragment {

	@Override
	public List getList() {
		// Rows are the known AID list as KnownAids returns it, in its order.
		return KnownAids.getAidList();
	}
}
