% istril(A): 1 when A is lower triangular (every element above the diagonal is 0), else 0.
function t=istril(A)
  t=1;
  for i=1:size(A,1)
    for j=i+1:size(A,2)
      if A(i,j)~=0
        t=0;
        return;
      end
    end
  end
end
