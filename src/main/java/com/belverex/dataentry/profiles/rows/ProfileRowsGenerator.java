/*
 * Static factory that turns grid transfer objects into rows. The view path makes one view row per
 * object. The pull path groups objects sharing a profile id under one profile row, with a location
 * sub-row per object. Pull rows are returned with promoted profiles first and, within each group,
 * nearest first.
 */
package com.belverex.dataentry.profiles.rows;

import com.belverex.api.ProfileRevisionForGridDto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ProfileRowsGenerator {

    private ProfileRowsGenerator() {
        //static class
    }

    public static List<ViewProfileRow> generateViewProfileRows(List<ProfileRevisionForGridDto> profileRevisionForGridDtos) {
        List<ViewProfileRow> viewProfileRows = new ArrayList<>();
        for (ProfileRevisionForGridDto dto : profileRevisionForGridDtos) {
            viewProfileRows.add(new ViewProfileRow(dto));
        }

        return viewProfileRows;
    }

    /**
     * Groups are kept in a HashMap, so their order before sorting carries no meaning. The first
     * object seen for each profile id supplies the profile-level fields of its PullProfileRow.
     */
    public static List<PullProfileRow> generatePullProfileRows(List<ProfileRevisionForGridDto> profileRevisionForGridDtos) {
        Map<Integer, List<ProfileRevisionForGridDto>> profileRevisionForGridDtoMap = new HashMap<>();
        for (ProfileRevisionForGridDto revisionForGridDto : profileRevisionForGridDtos) {
            profileRevisionForGridDtoMap.computeIfAbsent(revisionForGridDto.getProfileId(), integer -> new ArrayList<>())
                    .add(revisionForGridDto);
        }

        List<PullProfileRow> pullProfileRows = new ArrayList<>();
        for (Map.Entry<Integer, List<ProfileRevisionForGridDto>> entry : profileRevisionForGridDtoMap.entrySet()) {
            List<PullProfileLocationRow> profileLocationRows = entry.getValue().stream()
                    .map(PullProfileLocationRow::new)
                    .collect(Collectors.toList());

            pullProfileRows.add(new PullProfileRow(entry.getValue().get(0), profileLocationRows));
        }

        // There are two stable List.sort passes: first by distance, then by promote flag
        // descending. Because the second pass is stable, promoted rows lead and each half keeps
        // its distance order. Profile distances are already rounded to whole numbers, so the int
        // cast of the difference compares them exactly, e.g. 3 - 12 = -9.
        pullProfileRows.sort((o1, o2) -> (int) (o1.getDistance() - o2.getDistance()));
        pullProfileRows.sort((o1, o2) -> Boolean.compare(o2.isPromote(), o1.isPromote()));

        return pullProfileRows;
    }
}
